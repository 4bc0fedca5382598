package com.lordaria.client.service;

import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.lordaria.client.domain.UploadInfo;

import de.greenrobot.event.EventBus;

/**
 * Answer of one chunk: moves the position on, tells the upload list (EventBus Message what 1,
 * obj = file path) and sends the next chunk; the last chunk ends the upload like a whole file.
 */
class UploadProgressCallback implements Response.Listener<String> {

	final UploadFileService service;

	UploadProgressCallback(UploadFileService service) {
		this.service = service;
	}

	@Override
	public void onResponse(String response) {
		if (TextUtils.isEmpty(response)) {
			UploadStartCallback.netError(service);
			return;
		}
		UploadInfo info = service.uploadApi.parseUploadInfo(response);
		if (service.uploadApi.retCode != 2) {
			UploadStartCallback.finish(service, false);
			return;
		}
		service.currentUpload.position = info != null && info.position > 0 ? info.position
				: service.currentUpload.position + 1;
		if (service.currentUpload.position >= service.currentUpload.bsum || (info != null && "1".equals(info.upok))) {
			UploadStartCallback.finish(service, true);
			return;
		}
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = service.currentUpload.filepath;
		EventBus.getDefault().post(msg);
		service.uploadChunk();
	}
}
