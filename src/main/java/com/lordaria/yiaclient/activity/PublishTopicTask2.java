/*
 * Publishes a topic for the user in yuid, with text and any selected images, through the
 * activity's actionLogger. Success returns result code 15 with an isRefresh flag and closes the
 * screen through ActivityStack. Failure first checks for a network connection and only then
 * interprets the server error.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.multiplepicture.ImageSelectionCache;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.album.util.AlbumUtils;

class PublishTopicTask2 extends AsyncTask {

	final SendTextImageActivity activity;
	PublishTopicTask2( SendTextImageActivity activity ) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return publishTopic(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		showPublishTopicResult((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void showPublishTopicResult(Boolean result) {
		super.onPostExecute(result);
		ToastUtil.dismissProgressDialog();
		if (result) {
			Toast.makeText(activity, "\u53d1\u5e03\u8bdd\u9898\u6210\u529f", Toast.LENGTH_SHORT).show();
			
			Intent intent = new Intent();
			intent.putExtra("isRefresh", true);
			// Result code 15 with isRefresh true is what the calling screen receives on success.
			activity.setResult(15, intent);
			// The screen is closed through the shared ActivityStack instead of calling finish
			// directly, and the transition is applied right afterwards.
			ActivityStack.getInstance().finishActivity(activity);
			activity.overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			// The cached selection is cleared only on success.
			ImageSelectionCache.clear();
		} else {
			// With no network available, only the no-network resource toast is shown and server
			// error fields are not consulted.
			if (!NetworkUtil.isNetworkAvailable(activity.context)) {
				ToastUtil.showResToast( activity.context, R.string.net_no_cool);
			}else {
				// Type-4 errors are not passed to handleServerError. Among them only errorCode 402
				// shows its own tip; other type-4 codes show just the generic toast below.
				if (activity.actionLogger.errorType != 4) {
					activity.handleServerError(activity, activity.actionLogger.errorType, activity.actionLogger.code,activity.actionLogger.errorMessage, activity.actionLogger.errorData);
				}else {
					if (activity.actionLogger.errorCode == 402) {
						ToastUtil.showTip(activity.context, "\u6587\u5b57\u957f\u5ea6\u8d85\u9650");
					} 
				}
				// The generic failure toast is shown after either error path whenever the network
				// is available.
				Toast.makeText(activity, "\u53d1\u5e03\u8bdd\u9898\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u70b9\u51fb\u53d1\u5e03\u6309\u94ae",Toast.LENGTH_SHORT).show();
			}
		}
	}

	protected Boolean publishTopic(String... params) {
		java.util.Map<String, java.io.File> files = new java.util.HashMap<String, java.io.File>();
		for (java.io.File f : AlbumUtils.prepareImages(activity.selectedImages, activity.getApplicationContext())) files.put("photo[" + files.size() + "]", f);
		java.util.Map<String, Object> post = new java.util.HashMap<String, Object>();
		// The topic owner is sent as "uid" from the activity's yuid, alongside the editor text.
		post.put("uid", activity.yuid);
		post.put("txt", activity.contentEdit.getText().toString());
		return activity.actionLogger.isSuccess(activity.actionLogger.upload("http://api.example/Bfans/newone", post, files));
	}
}
