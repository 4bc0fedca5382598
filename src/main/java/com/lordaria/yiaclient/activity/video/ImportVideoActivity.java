/*
 * Shows a list of videos to import and fills it by running scanTask on a single background thread
 * while asking the system media scanner to re-index external storage. loadData starts this through
 * applyOrientation. Before KitKat, the activity broadcasts a mount event for the storage root and
 * reruns scanTask when MediaScannerReceiver sees the scan finish. On KitKat and later, it calls
 * MediaScannerConnection.scanFile on the storage root with ScanCompleteCallback. onStop and
 * onRestart toggle the shared stopped flag, and onDestroy undoes the registration and shuts the
 * executor down.
 */
package com.lordaria.yiaclient.activity.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.ListView;

import com.yia.yiayule.R;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.NewBaseActivity;
import com.lordaria.yiaclient.activity.video.a.VideoAdapter;
import com.lordaria.yiaclient.activity.video.b.VideoItem;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImportVideoActivity extends NewBaseActivity {
	ListView importVideoListView;// 导入视频列表
	List<VideoItem> videoList;
	VideoAdapter videoAdapter;
	/**
	 * A single worker thread means every submission of scanTask runs one after another, never at
	 * the same time. The Thread object is only used as a Runnable, so its run() executes on the
	 * executor's thread.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Set true in onStop and cleared again in onRestart.
	 */
	boolean stopped=false;
	Thread scanTask=new ScanTask(this);
	Handler handler = new ScanHandler(this);
	private MediaScannerReceiver mediaScannerReceiver;
	@Override
	public int getLayoutId() {
		return R.layout.activity_import_video;
	}

	@Override
	public void initVariables() {

	}

	@Override
	public void initViews() {
		importVideoListView = (ListView) findViewById(R.id.import_video_listview);

	}

	@Override
	public void initBundle(Bundle savedInstanceState) {

	}

	@Override
	public void initListeners() {
		importVideoListView.setOnItemClickListener(new VideoItemClickListener(this));

	}

	@Override
	public void loadData() {
		titleText.setText(getString(R.string.import_video_title));
		ToastUtil.showLoading(this, getString(R.string.video_list_loading));
		// Besides showing the loading toast, this starts the first scan and the system media scan.
		applyOrientation();
	}

	@Override
	public void afterInit() {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (videoAdapter != null) {
			videoAdapter.notifyDataSetChanged();
		}
		stopped = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the SDK condition used when registering in applyOrientation, because on KitKat
		// and later no receiver is ever registered.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
			unregisterReceiver(mediaScannerReceiver);
		}
		scanTask=null;
		handler = null;
		if(videoList!=null){
			videoList.clear();
		}
		importVideoListView = null;
		videoAdapter=null;
		if(executor!=null){
		    // Scans already queued may still finish, but the executor accepts no new ones after
		    // this.
		    executor.shutdown();
		}
	}

	public void applyOrientation() {
		// The first scan runs at once over whatever the media store already holds, before the
		// system rescan below has finished.
		executor.execute(scanTask);
		try {
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
				IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
				intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
				intentFilter.addDataScheme("file");
				mediaScannerReceiver = new MediaScannerReceiver();
				registerReceiver(mediaScannerReceiver, intentFilter);
				// Broadcasting ACTION_MEDIA_MOUNTED for the storage root makes the older system
				// scanner rescan the whole volume. That rescan is what produces the STARTED and
				// FINISHED broadcasts caught above.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			} else {
				// The mime-type array is null, so the scanner infers types from file extensions.
				MediaScannerConnection.scanFile(this, new String[] { new File(Environment.getExternalStorageDirectory().toString()).getAbsolutePath() }, null,new ScanCompleteCallback(this));
			}
		} catch (Exception e) {
			// A failure here is only printed, and the scan queued above still runs.
			e.printStackTrace();
		}
	}

	/**
	 * Registered only before KitKat, for scanner broadcasts on "file" URIs.
	 */
	public class MediaScannerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			if (Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action)) {

			}
			if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
				// Rescans so the list picks up files the system scanner has just indexed.
				executor.execute(scanTask);
			}
		}
	}

}
