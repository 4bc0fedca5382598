/*
 * Publishes text together with images taken from PhotoSelection's path list. Each path is mapped
 * to a cached JPEG file before the upload. Success closes the screen and clears both selection
 * stores. Failure shows a toast and passes non-type-4 errors to the activity's handler.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.api.UploadApi;
import com.lordaria.client.multiplepicture.ImageSelectionCache;
import com.lordaria.client.multiplepicture.PhotoSelection;
import com.lordaria.client.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class PublishTextWithImagesTask extends AsyncTask {
	final SendTextImageActivity activity;
	PublishTextWithImagesTask( SendTextImageActivity activity ) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return prepareAndPublish(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast requires prepareAndPublish to return a non-null Boolean; unboxing a null in the
		// if below would throw.
		showTextWithImagesResult((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void showTextWithImagesResult(Boolean success) {
		super.onPostExecute(success);
		ToastUtil.dismissProgressDialog();
		if (success) {
			Toast.makeText(activity, "\u53d1\u5e03\u6587\u672c\u6210\u529f", Toast.LENGTH_SHORT).show();			
			activity.shareAndFinish();					
			// Both PhotoSelection and ImageSelectionCache are cleared only after a successful
			// post, so a failed one keeps the selection for a retry.
			PhotoSelection.clear();
			ImageSelectionCache.clear();
		} else {
			ToastUtil.dismissProgressDialog();
			Toast.makeText(activity, "\u53d1\u5e03\u6587\u672c\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u70b9\u51fb\u53d1\u5e03\u6309\u94ae",	Toast.LENGTH_SHORT).show();
			if (activity.uploadHelper.errorType != 4) {
				activity.handleServerError(activity, activity.uploadHelper.errorType, activity.uploadHelper.code,activity.uploadHelper.errorMessage, activity.uploadHelper.errorData);
			} 
		}
	}

	protected Boolean prepareAndPublish(String... params) {
		List<File> fileList = new ArrayList<File>();
		// Each selected path is expected to contain a '.' after its last '/'. For example,
		// "/dcim/IMG_1.png" gives the stem "IMG_1", which becomes cacheDir + "IMG_1.JPEG".
		// cacheDir is joined without a separator, so it must already end with one.
		for (int i = 0; i < PhotoSelection.imagePaths.size(); i++) {
			String result = PhotoSelection.imagePaths.get(i).substring(PhotoSelection.imagePaths.get(i).lastIndexOf("/") + 1, PhotoSelection.imagePaths.get(i).lastIndexOf("."));
			fileList.add(new File(ImageSelectionCache.cacheDir + result + ".JPEG"));
		}
		java.util.Map<String, File> files = new java.util.HashMap<String, File>();
		// Keys follow the list order and the growing map size: photo[0], photo[1], and so on.
		for (File f : fileList) files.put("photo[" + files.size() + "]", f);
		java.util.Map<String, Object> post = new java.util.HashMap<String, Object>();
		post.put("txt", activity.contentEdit.getText().toString());
		// The request goes through a new UploadApi built on the activity context, and isSuccess of
		// the activity's uploadHelper judges the response.
		return activity.uploadHelper.isSuccess(new UploadApi(activity.context).upload("http://api.example/Weibo/newone", post, files));
	}
}
