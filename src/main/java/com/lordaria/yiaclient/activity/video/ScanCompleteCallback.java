package com.lordaria.yiaclient.activity.video;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * When the media scan of the storage is done, the list is read again so new files appear.
 */
class ScanCompleteCallback implements MediaScannerConnection.OnScanCompletedListener {
	final ImportVideoActivity activity;

	ScanCompleteCallback(ImportVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		if (activity.scanTask != null && !activity.executor.isShutdown()) {
			activity.executor.execute(activity.scanTask);
		}
	}
}
