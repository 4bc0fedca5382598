package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.lordaria.client.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Broker certification: submits gender, city a and city b (with the invitation code and photo the
 * screen holds; a broker has no type or fee zone) while the progress overlay shows, then opens the
 * result page and closes the certification screens.
 */
class SubmitBrokerAuthTask extends AsyncTask<String, Void, Boolean> {
	final YirenAuthActivityOne activity;

	SubmitBrokerAuthTask(YirenAuthActivityOne activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressHandler.sendEmptyMessage(100005);
	}

	@Override
	protected Boolean doInBackground(String... p) {
		return activity.authRequest.submitAuthInfo(p[0], p[1], p[2], activity.utype, activity.utype2,
				activity.invitationCode.getText().toString().trim(), activity.getIntent().getStringExtra("photopath"), "");
	}

	@Override
	protected void onPostExecute(Boolean result) {
		activity.progressHandler.sendEmptyMessage(100006);
		if (result != null && result) {
			EventBus.getDefault().post("AUTH_UPLOAD_SUCCESS");
			Intent intent = new Intent(activity, LablePayResultActivity.class);
			intent.putExtra("result", true);
			intent.putExtra("isFirst", true);
			activity.startActivity(intent);
		} else {
			if (activity.authRequest.errorCode != 4) {
				activity.handleServerError(activity, activity.authRequest.errorCode, activity.authRequest.errorSubCode,
						activity.authRequest.errorTitle, activity.authRequest.errorSubtitle);
			}
			ToastUtil.show(activity, "认证信息提交失败，请稍后再试");
		}
	}
}
