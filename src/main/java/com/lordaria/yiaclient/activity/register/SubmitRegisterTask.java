package com.lordaria.yiaclient.activity.register;

import android.content.Intent;
import android.text.TextUtils;

import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ToastUtil;

/**
 * 提交艺人注册信息. Sends the bean with identity, province, city, sex and phone on a worker
 * thread, then opens the photo step.
 */
class SubmitRegisterTask implements Runnable {
	final RegisterYirenGuideSetupTwoActivity activity;
	RegisterBean bean;
	String uid;

	SubmitRegisterTask(RegisterYirenGuideSetupTwoActivity activity) {
		this.activity = activity;
	}

	void start(RegisterBean bean) {
		this.bean = bean;
		activity.handler.sendEmptyMessage(1);
		new Thread(this).start();
	}

	@Override
	public void run() {
		String[] place = activity.cityTextView.getText().toString().split(" ");
		uid = activity.dataHelper.registerStar(bean, activity.identityTestView.getText().toString(),
				place[0], place.length > 1 ? place[1] : "", activity.sexTextView.getText().toString(),
				activity.phoneEditText.getText().toString().trim());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.handler.sendEmptyMessage(2);
				if (!TextUtils.isEmpty(uid)) {
					AppConfig.uid = uid;
					// signed in from now on: requests are signed with the stored uid
					activity.getSharedPreferences("lordaria", 0).edit().putString("uid", uid).commit();
					activity.startActivity(new Intent(activity, RegisterYirenGuideSetupThreeActivity.class));
				} else if (activity.dataHelper.errorCode == 4) {
					ToastUtil.showMessage(activity, "注册失败");
				} else {
					activity.handleServerError(activity, activity.dataHelper.errorCode, activity.dataHelper.code,
							activity.dataHelper.errorMessage, activity.dataHelper.errorExtra);
				}
			}
		});
	}
}
