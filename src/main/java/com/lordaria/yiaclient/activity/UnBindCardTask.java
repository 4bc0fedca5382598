package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.lordaria.client.util.ToastUtil;

/**
 * Unbinds a bank card. Params: card id, tail number, payment password. On success the card list
 * (BindBankHomeActivity) comes forward and this screen closes; a refusal code 4 tells a wrong
 * password.
 */
class UnBindCardTask extends AsyncTask<String, Void, Boolean> {
	final UnBindCardActivity activity;

	UnBindCardTask(UnBindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return activity.walletService.unbindBankCard(params[0], params[1], params[2]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result != null && result) {
			ToastUtil.showToast(activity, "解绑银行卡成功");
			Intent intent = new Intent(activity, BindBankHomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		} else if (activity.walletService.getStatus() == 4) {
			ToastUtil.showToast(activity, "密码错误");
		} else {
			activity.handleServerError(activity, activity.walletService.getStatus(), activity.walletService.getCode(),
					activity.walletService.getMessage(), activity.walletService.getDetail());
			ToastUtil.showToast(activity, "解绑银行卡失败");
		}
	}
}
