package com.lordaria.client.service;

import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.lordaria.client.common.AppConfig;

import de.greenrobot.event.EventBus;

/**
 * Answer of a file sent whole (or of the last chunk): marks the upload "finish", tells the upload
 * list (EventBus Message what 100, obj = file path) and starts the next waiting upload.
 * A refused send pauses the upload (what 2); one with no answer (no network) stops the run, tells
 * the list "netError" and leaves the upload "loading", to be resumed when the network returns.
 */
class UploadStartCallback implements Response.Listener<String> {

	final UploadFileService service;

	UploadStartCallback(UploadFileService service) {
		this.service = service;
	}

	@Override
	public void onResponse(String response) {
		if (TextUtils.isEmpty(response)) {
			netError(service);
			return;
		}
		service.uploadApi.parseUploadInfo(response);
		finish(service, service.uploadApi.retCode == 2);
	}

	static void netError(UploadFileService service) {
		service.uploading = false;
		EventBus.getDefault().post("netError");
	}

	static void finish(UploadFileService service, boolean ok) {
		String path = service.currentUpload.filepath;
		service.uploadDao.update(AppConfig.uid, path, ok ? "finish" : "pause");
		service.uploading = false;
		Message msg = Message.obtain();
		msg.what = ok ? 100 : 2;
		msg.obj = path;
		EventBus.getDefault().post(msg);
		if (ok) {
			service.uploadDao.updateWait2Loading(AppConfig.uid);
			service.uploadNext();
		}
	}
}
