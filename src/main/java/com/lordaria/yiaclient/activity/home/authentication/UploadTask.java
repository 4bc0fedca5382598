/*
 * Submits the certification in the background and reports the result on the UI thread. uploadImage
 * compresses the chosen image, stores the new path back in the fragment, then uploads buildParams
 * with that file and returns the code string. finishUpload closes the progress dialog opened in
 * submit, shows the code's message and re-enables submission by setting cityDataIdle.
 */
package com.lordaria.yiaclient.activity.home.authentication;

import android.os.AsyncTask;

import com.lordaria.yiaclient.activity.album.util.AlbumUtils;

import java.io.File;

/**
 * 提交用作AsyncTask
 * 
 */
class UploadTask extends AsyncTask<String, Void, String> {

	private final EnterpriseCertificationFragment fragment;

	UploadTask(EnterpriseCertificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		return this.uploadImage(params);
	}

	@Override
	protected void onPostExecute(String result) {
		finishUpload(result);
	}

	protected void finishUpload(String errorCode) {
		super.onPostExecute(errorCode);
		fragment.progressDialog.cancel();
		fragment.showErrorCode(errorCode);
		fragment.cityDataIdle = true;

	}

	/**
	 * 上传认证信息及营业执照图片
	 */
	protected String uploadImage(String... params) {
		fragment.imagePath = AlbumUtils.compressImage(fragment.imagePath);
		return fragment.uploadHelper.uploadCertification(fragment.buildParams(), new File(fragment.imagePath));
	}

}
