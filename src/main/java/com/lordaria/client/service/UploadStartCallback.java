package com.lordaria.client.service;

import android.os.Message;

import com.android.volley.Response;
import com.lordaria.client.common.AppConfig;

import de.greenrobot.event.EventBus;

/**
 * Answer of a file sent whole (or of the last chunk): marks the upload "finish", tells the upload
 * list (EventBus Message what 100, obj = file path) and starts the next waiting upload.
 * A refused or failed send pauses the upload (what 2).
 */
class UploadStartCallback implements Response.Listener<String> {

	final UploadFileService service;

	UploadStartCallback(UploadFileService service) {
		this.service = service;
	}

	@Override
	public void onResponse(String response) {
		service.uploadApi.parseUploadInfo(response);
		finish(service, service.uploadApi.retCode == 2);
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
