/*
 * Publishes a text post with any selected images in the background. The images are prepared and
 * sent as multipart files together with the editor text through the activity's upload helper. On
 * the UI thread, success announces a refresh and closes the screen; failure shows a toast and
 * passes non-type-4 errors to the activity's handler.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.multiplepicture.ImageSelectionCache;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.album.util.AlbumUtils;

import de.greenrobot.event.EventBus;

class PublishTextTask extends AsyncTask {

	final SendTextImageActivity activity;
	PublishTextTask( SendTextImageActivity activity ) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Arrays.copyOf with String[].class builds a real String[] from the Object[] argument; a
		// plain cast would fail if the array was created as Object[].
		return publishText(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		showPublishTextResult((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void showPublishTextResult(Boolean result) {
		super.onPostExecute(result);
		ToastUtil.dismissProgressDialog();
		if (result) {
			Toast.makeText(activity, "\u53d1\u5e03\u6587\u672c\u6210\u529f", Toast.LENGTH_SHORT).show();
			// The "fresh" event on the default EventBus lets subscribers reload their content.
			EventBus.getDefault().post("fresh");
			activity.shareAndFinish();					
			// The cached image selection is cleared only on success, so a failed post keeps the
			// picked images for a retry.
			ImageSelectionCache.clear();
		} else {
			ToastUtil.dismissProgressDialog();
			Toast.makeText(activity, "\u53d1\u5e03\u6587\u672c\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u70b9\u51fb\u53d1\u5e03\u6309\u94ae",	Toast.LENGTH_SHORT).show();
			// Error type 4 gets no handling here beyond the toast; any other type is passed, with
			// the helper's code, message and data, to handleServerError.
			if (activity.uploadHelper.errorType != 4) {
				activity.handleServerError(activity, activity.uploadHelper.errorType, activity.uploadHelper.code,activity.uploadHelper.errorMessage, activity.uploadHelper.errorData);
			}
		}
	}

	protected Boolean publishText(String... params) {
		java.util.Map<String, java.io.File> files = new java.util.HashMap<String, java.io.File>();
		// Keys are numbered from the map's current size, so three prepared images become photo[0],
		// photo[1] and photo[2].
		for (java.io.File f : AlbumUtils.prepareImages(activity.selectedImages,activity.getApplicationContext())) files.put("photo[" + files.size() + "]", f);
		java.util.Map<String, Object> post = new java.util.HashMap<String, Object>();
		post.put("txt", activity.contentEdit.getText().toString());
		// The failure branch reads the uploadHelper error fields on the UI thread after this
		// background call.
		return activity.uploadHelper.isSuccess(activity.uploadHelper.upload("http://api.example/Weibo/newone", post, files));
	}
}
