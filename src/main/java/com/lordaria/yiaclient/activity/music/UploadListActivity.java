/*
 * Lists the current user's uploads of one type, "mp4" for video and "mp3" otherwise, read from
 * UploadDao, and keeps the list in step with a bound upload service. Each Message on the EventBus
 * rereads the database. Video replaces the whole list, music patches the visible progress row in
 * place when the count is unchanged, and an empty result closes the screen. A connectivity
 * receiver and "netError" events toggle a no-network banner. The receiver, bus registration and
 * service binding made in initViews are released in onDestroy.
 */
package com.lordaria.yiaclient.activity.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yia.yiayule.R;
import com.yia.yiayule.ServiceCallbacks;
import com.lordaria.client.bean.VideoNewsBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.dao.UploadDao;
import com.lordaria.client.domain.UploadInfo;
import com.lordaria.client.net.DataApi;
import com.lordaria.client.service.UploadFileService;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.swipemenulistview.SwipeMenuListView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.video.ImportVideoActivity;
import com.lordaria.yiaclient.activity.video.VideoRecordingActivity;
import com.lordaria.yiaclient.activity.video.VideoUploadActivity;
import com.lordaria.yiaclient.activity.video.helper.VideoUploadHelper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadListActivity extends BaseActivity {
	String from;
	/**
	 * startUploadTask and deleteItem call through this binder interface; this class never assigns
	 * it.
	 */
	ServiceCallbacks uploadService;
	@ViewInject(R.id.rl_back)
	private RelativeLayout backLayout;
	@ViewInject(R.id.tv_neterror)
	private TextView netErrorText;
	@ViewInject(R.id.lv_container)
	private SwipeMenuListView listView;
	@ViewInject(R.id.rv_container)
	ListView listContainer;
	@ViewInject(R.id.tv_zhuanma)
	TextView transcodeText;

	UploadDao uploadDao;
	private UploadAdapter adapter;
	TranscodingAdapter videoAdapter;
	private boolean paused = false;
	Boolean pending = false;
	Boolean active = false;
	private String type = null;
	private List<UploadInfo> localUploads = new ArrayList<UploadInfo>();
	private BroadcastReceiver netReceiver = new ConnectivityReceiver(this);
	private ServiceConnection uploadConnection = new UploadServiceConnection(
			this);

	/**
	 * Passing true hides the banner. Passing false shows it only when NetworkUtil also reports no
	 * connection, so a false while still connected leaves the banner as it was. The adapter's
	 * placeholder state follows the flag in both cases.
	 */
	void updateNetworkState(Boolean active) {
		if (adapter != null) {
			adapter.setPlaceholderState(active);
		}
		if (active)
			netErrorText.setVisibility(View.GONE);
		else if (!NetworkUtil.isConnected(this)) {
			netErrorText.setText("无网络连接，请检查网络");
			netErrorText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.uploadlist_activity);
		ViewUtils.inject(this);
		type = getIntent().getStringExtra("type");
		from = getIntent().getStringExtra("from");
		// Video mode hides the upload text header and asks the server which videos are still being
		// transcoded; a missing or other type falls back to music.
		if (type != null && "mp4".equals(type)) {
			showTitle(getResources().getString(R.string.general_uploading));
			findViewById(R.id.uploadlist_txt).setVisibility(View.GONE);
			queryTranscodeStatus();
			
		} else {
			type = "mp3";
			showTitle("上传音乐");
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered here and unregistered in onDestroy, as is the EventBus subscription below.
		registerReceiver(netReceiver, intentFilter);
		EventBus.getDefault().register(this);
		setupListeners();
		uploadDao = new UploadDao(
				MyApplication.getAppContext());
		// Rows come from the database for this user and type, and the swipe list gets their count
		// before its adapter is set.
		List<UploadInfo> loadings = uploadDao.findTypeList(
				AppConfig.uid, type);
		listView.setItemCount(loadings.size());
		adapter = new UploadAdapter(this,
				loadings, type);
		adapter.setListener(new UploadStatusListener(this));
		listView.setAdapter(adapter);
		// Binding comes last, after the adapter and its listener are in place.
		bindUploadService();

	}

	private void bindUploadService() {

		Intent intent = new Intent(this, UploadFileService.class);
		intent.setAction("com.yia.yiayule.uploadfileservice");
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		bindService(intent, uploadConnection, Context.BIND_AUTO_CREATE);
		// Starting as well as binding keeps the service running after onDestroy unbinds it.
		startService(intent);
	}

	@Override
	public void bindListeners() {
		backLayout.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(
				this);
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
		}
		unbindService(uploadConnection);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finishWithAnim();
			break;
		}
	}

	/**
	 * Closes the recording, upload and import screens through ActivityStack first, then finishes
	 * this one with the back transition.
	 */
	private void finishWithAnim() {
		ActivityStack  
				.getInstance()
				.finishActivities(VideoRecordingActivity.class.getSimpleName(),
						VideoUploadActivity.class.getSimpleName(),
						ImportVideoActivity.class.getSimpleName());
		finish();
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	/**
	 * 继续上传视频
	 */
	final void resumeUpload() {
		// Acts only when findLoading returns a record for this user.
		UploadInfo loading = uploadDao.findLoading(AppConfig.uid);
		if (loading != null) {
			if (NetworkUtil.isConnected(this.getApplicationContext())) {
				// On Wi-Fi the upload starts at once. On another connection a confirm dialog asks
				// first: both its listeners get this activity, and the second also gets the
				// record.
				if (NetworkUtil.isWifi(this.getApplicationContext())) {
					updateNetworkState(true);
					startUploadTask();
				} else {
					ToastUtil
							.showConfirmDialog(UploadListActivity.this,
									"是否在2G/3G/4G网络下上传文件", "确定", "取消",
											new CancelDialogClickListener(
													UploadListActivity.this),
											new PauseDialogClickListener(
													UploadListActivity.this,
													loading));
				}

			} else {
				// With no connection the banner shows and the record is stored as "pause".
				updateNetworkState(false);
				uploadDao.update(AppConfig.uid, loading.filepath,
						"pause");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithAnim();
		}
		// The key event is still passed on to the superclass after finishWithAnim.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 启动上传任务
	 */
	final void startUploadTask() {

		try {
			// A RemoteException is only printed, so a failed call leaves the upload unstarted
			// without telling the user.
			uploadService.startUpload();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Subscribe
	public void onEvent(Message event) {
		// Both the fresh rows and localUploads must be empty before the screen closes.
		List<UploadInfo> loadings = uploadDao.findTypeList(
				AppConfig.uid, type);
		if ((loadings != null && loadings.size() > 0)
				|| (localUploads != null && localUploads.size() > 0)) {

			if (adapter != null) {
				if (!TextUtils.isEmpty(type) && "mp4".equals(type)) {
					adapter.setItems(loadings, false);
					adapter.notifyDataSetChanged();
					// what 100 also refreshes the transcoding list from the server.
					if (event.what == 100) {
						queryTranscodeStatus();
					}
				} else {
					// With an unchanged count, only the first row in "loading" state is updated.
					// Its on-screen child is found by adding the header count and subtracting the
					// first visible position: index 3 with 1 header and first visible 2 gives
					// child 2.
					if (adapter.getCount() == loadings.size()) {
						int i = 0;
						for (UploadInfo loading : loadings) {
							if ("loading".equals(loading.state)) {

								View row = listView.getChildAt(i
										+ listView.getHeaderViewsCount()
										- listView.getFirstVisiblePosition());
								// A row scrolled off screen has no child view, so the whole list
								// is rebound instead.
								if (row == null) {
									adapter.setItems(loadings, false);
									adapter.notifyDataSetChanged();
									break;
								}
								ProgressBar progress = (ProgressBar) row
										.findViewById(R.id.upload_progress);
								progress.setProgress(loading.position);
								// The stored size is multiplied by 1024 before being formatted as
								// bytes; the long literal keeps the product from overflowing int.
								String sizeStr = Formatter.formatFileSize(this,
										loading.size * 1024L);
								TextView text = (TextView) row
										.findViewById(R.id.tv_file_size);
								text.setText(sizeStr);
								break;
							}
							i++;
						}
						// Returns even when no row is loading, so an unchanged count never rebinds
						// the adapter.
						return;
					}
					// A changed row count rebinds the whole list.
					adapter.setItems(loadings, false);
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			finishWithAnim();
		}

	}

	@Subscribe
	public void onEvent(String action) {
		if ("netError".equals(action)) {
			updateNetworkState(false);

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		paused = false;

	}

	@Override
	protected void onStop() {
		super.onStop();
		paused = true;
	}

	private void setupListeners() {
		// step 1. create a MenuCreator
		UploadSwipeMenuCreator creator = new UploadSwipeMenuCreator(this);
		// set creator
		listView.setMenuCreator(creator);
		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new UploadSwipeItemClickListener(this));
	}

	/**
	 * Indexes above the database rows address localUploads. With 5 adapter rows and 2 local ones,
	 * index 4 removes local entry 1.
	 */
	public void deleteItem(int index) {
		if (adapter != null && uploadDao != null) {
			if (index > (adapter.getCount() - localUploads.size())) {
				localUploads.remove(index
						- (adapter.getCount() - localUploads.size()));
				EventBus.getDefault().post(new Message());
			} else {
				UploadInfo oldLoading = uploadDao.find(
						AppConfig.uid, adapter.getUploadInfo(index).filepath);
				if (oldLoading != null) {
					// Removing the record in "loading" state also deletes its files through
					// VideoUploadHelper and tells the service to cancel the running upload.
					if ("loading".equals(oldLoading.state)) {
						uploadDao.delete(AppConfig.uid, adapter
								.getUploadInfo(index).filepath);
						VideoUploadHelper.remove(oldLoading.filepath, oldLoading.imagepath);

						try {
							uploadService.cancelUpload();
						} catch (RemoteException e) {
							e.printStackTrace();
						}

					} else {
						uploadDao.delete(AppConfig.uid, adapter
								.getUploadInfo(index).filepath);
					}
					EventBus.getDefault().post(new Message()); // the rows refresh (an empty list closes)
				}
			}
		}
	}

	/**
	 * Holds a transcoding row's thumbnail, name and progress views so getView does not look them
	 * up again.
	 */
	public static class ViewHolder {
		SimpleDraweeView thumb;
		TextView name,progress;
	}
	/**
	 * Adapter for videos still being converted on the server. Each row shows the video's image and
	 * info text with a fixed transcoding label.
	 */
	class TranscodingAdapter extends BaseAdapter {
		private List<VideoNewsBean> videos;

		
		public void setVideos(List<VideoNewsBean> videoList) {
			videos = videoList;
		}

		public TranscodingAdapter(List<VideoNewsBean> videoList) {
			this.videos = videoList;
		}

		@Override
		public int getCount() {
			return videos.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// The fixed parts, the hidden progress bar, transcoding icon and label, are set only
			// when a row is first inflated; recycled rows keep them.
			if (convertView == null) {
				convertView = View.inflate(UploadListActivity.this,
						R.layout.upfile_video_item, null);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.thumb = (SimpleDraweeView) convertView.findViewById(R.id.upfile_video_item_head_icon);
				convertView.findViewById(R.id.upfile_video_item_progress).setVisibility(View.GONE);
				SimpleDraweeView state=((SimpleDraweeView)convertView.findViewById(R.id.upfile_video_item_head_image));
				state.setImageResource(R.drawable.btn_listis_updating_transcoding);
				((TextView)convertView.findViewById(R.id.upfile_video_item_head_txt)).setText("转码中");
				
				viewHolder.name= (TextView) convertView.findViewById(R.id.upfile_video_item_name);
				viewHolder.progress= (TextView) convertView.findViewById(R.id.upfile_video_item_num_progress);
				convertView.setTag(viewHolder);
			}
			
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// A focus point of (0.5, 0) keeps the top centre of the image visible when it is
			// cropped.
			holder.thumb.getHierarchy().setActualImageFocusPoint(new PointF(0.5f, 0f));
			VideoNewsBean uploadInfo = videos.get(position);
			holder.thumb.setImageURI(Uri.parse(DensityUtil2.buildImageUrl(
					"http://images.example", uploadInfo.getVimg(),
					uploadInfo.getVimgext())));
			holder.name.setText(uploadInfo.getVinfo());
			holder.progress.setText("格式转换中");
			return convertView;
		}
	}

	/**
	 * Sends an empty parameter map, and VideoListCallback receives this activity to handle the
	 * reply.
	 */
	private void queryTranscodeStatus() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		DataApi.getInstance().requestTranscodingVideos(this,
				params, new VideoListCallback(this));

	}
}
