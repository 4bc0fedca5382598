package com.lordaria.yiaclient.activity.video;

import android.database.Cursor;
import android.provider.MediaStore;

import com.lordaria.yiaclient.activity.video.b.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the videos the media store knows, newest first, and hands the list to the screen's
 * handler (what 1).
 */
class ScanTask extends Thread {
	final ImportVideoActivity activity;

	ScanTask(ImportVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<VideoItem> videos = new ArrayList<VideoItem>();
		Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
						MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE },
				null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				VideoItem item = new VideoItem();
				item.id = cursor.getLong(0);
				item.path = cursor.getString(1);
				item.title = cursor.getString(2);
				item.duration = cursor.getLong(3);
				item.size = cursor.getLong(4);
				// Entries whose file has been deleted since the last media scan are left out.
				if (item.path != null && new File(item.path).exists()) {
					videos.add(item);
				}
			}
			cursor.close();
		}
		if (activity.handler != null) {
			activity.handler.obtainMessage(1, videos).sendToTarget();
		}
	}
}
