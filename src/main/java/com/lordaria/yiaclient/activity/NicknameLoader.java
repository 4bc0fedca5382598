package com.lordaria.yiaclient.activity;

import android.content.Intent;

import com.yia.yiayule.R;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.ToastUtil;

/**
 * Saves a new nickname (params[0]). The server answers null on success, or the reason it refused
 * (format error, name taken); on success the screen returns the name to its caller.
 */
class NicknameLoader extends BaseAsyncTask<String, Void, String> {
	final GziliaoItemActivity activity;
	private String nickname;

	NicknameLoader(GziliaoItemActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		nickname = params[0];
		return activity.apiClient.saveAsname(nickname);
	}

	@Override
	protected void onPostExecute(String message) {
		super.onPostExecute(message);
		if (message != null) {
			ToastUtil.showError(activity, message);
			return;
		}
		ToastUtil.showInfo(activity, "保存成功");
		Intent data = new Intent();
		data.putExtra("back", true);
		data.putExtra("data", nickname);
		activity.setResult(0, data);
		ActivityStack.getInstance().finishActivity(activity);
		activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
}
