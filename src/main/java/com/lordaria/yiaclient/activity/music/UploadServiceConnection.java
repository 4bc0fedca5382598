/*
 * Connects the upload list to the remote upload service and stores the AIDL proxy. When the list
 * was opened from UploadMusicActivity, the service is paused first, and resumeUpload then runs in
 * every case. On disconnect the proxy is cleared, which the other listeners check before use.
 */
package com.lordaria.yiaclient.activity.music;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.yia.yiayule.IUploadService;

class UploadServiceConnection implements ServiceConnection {

	final UploadListActivity activity;

	UploadServiceConnection(UploadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.uploadService = IUploadService.Stub.asInterface(service);
		// from must equal the simple name "UploadMusicActivity" exactly for the pause to happen.
		if (UploadMusicActivity.class.getSimpleName().equals(activity.from)) {
			try {
				activity.uploadService.pauseUpload();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		activity.resumeUpload();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.uploadService = null;
	}
}
