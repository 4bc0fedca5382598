/*
 * The binder that UploadFileService's clients call; each of its three methods forwards to the
 * service.
 */
package com.lordaria.client.service;

import com.yia.yiayule.ServiceCallbacks;

/** The binder UploadFileService hands to its clients. */
class UploadEventListener extends ServiceCallbacks.UploadCallback {

	final UploadFileService service;

	UploadEventListener(UploadFileService service) {
		this.service = service;
	}

	@Override
	public void startUpload() {
		// Starting goes through uploadNext, the same step UploadStartCallback.finish takes after a
		// finished upload.
		service.uploadNext();
	}

	@Override
	public void pauseUpload() {
		service.pauseUpload();
	}

	@Override
	public void cancelUpload() {
		service.cancelUpload();
	}
}
