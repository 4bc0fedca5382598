/*
 * Reacts to connectivity broadcasts by updating the upload list's network state and its active and
 * pending flags. Losing the network sets active. Wi-Fi sets pending and mobile clears it, and each
 * change calls resumeUpload when the service is bound.
 */
package com.lordaria.yiaclient.activity.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ConnectivityReceiver extends BroadcastReceiver {
	final UploadListActivity activity;

	ConnectivityReceiver(UploadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// getActiveNetworkInfo returns null when no network is active, and that case falls to the
		// offline branch below.
		ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connMgr.getActiveNetworkInfo();
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			if (network != null && network.isAvailable()) {
				activity.updateNetworkState(true);
				if (network.getType() == ConnectivityManager.TYPE_WIFI) {
					if (activity.active) {
						activity.active = false;
						activity.pending = true;
						if (activity.uploadService != null) {
							activity.resumeUpload();
						}
					}
					// The block above has already set pending, so a Wi-Fi broadcast resumes at
					// most once. With active true it resumes once, with both flags false it
					// resumes once, and with pending already true it does nothing.
					if (!activity.pending) {
						activity.pending = true;
						if (activity.uploadService != null) {
							activity.resumeUpload();
						}
					}
				} else if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
					if (activity.active) {
						activity.active = false;
						activity.pending = false;
						if (activity.uploadService != null) {
							activity.resumeUpload();
						}
					}
					// As on Wi-Fi, the first block leaves pending false, so this second check can
					// only fire when active was false.
					if (activity.pending) {
						activity.pending = false;
						if (activity.uploadService != null) {
							activity.resumeUpload();
						}
					}
				}
			} else {
				// Recording the loss in active makes the next Wi-Fi or mobile broadcast resume
				// even if pending already has the value that network wants.
				activity.active = true;
				activity.updateNetworkState(false);
			}
		}
	}
}
