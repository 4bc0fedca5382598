/*
 * Import list click handler. The row position indexes the screen's current video list, and the
 * picked file's path and length go to the upload screen with a slide transition.
 */
package com.lordaria.yiaclient.activity.video;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yia.yiayule.R;
import com.lordaria.yiaclient.activity.video.b.VideoItem;

/**
 * A picked video goes to the upload screen.
 */
class VideoItemClickListener implements AdapterView.OnItemClickListener {
	final ImportVideoActivity activity;

	VideoItemClickListener(ImportVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VideoItem item = activity.videoList.get(position);
		Intent intent = new Intent(activity, VideoUploadActivity.class);
		intent.putExtra("path", item.path);
		// Media store lengths are in milliseconds, so integer division gives whole seconds: 95800
		// becomes 95.
		intent.putExtra("duration", (int) (item.duration / 1000));
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
