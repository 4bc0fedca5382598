package com.lordaria.yiaclient.activity.register;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ToastUtil;

import java.util.Arrays;

/**
 * 提交艺人注册信息. Sends the bean with the ids of identity, province, city and sex, and the phone,
 * on a worker thread; then the new artist is logged in and the photo step opens.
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
		// the ids behind the shown texts: the picked category, the popup's province and city, 男 "1" / 女 "2"
		int category = Arrays.asList(activity.identityOptions).indexOf(activity.identityTestView.getText().toString());
		int province = activity.cityPopup.getProvinceIndex();
		uid = activity.dataHelper.registerStar(bean, activity.categories.get(category).getId(),
				activity.cities.get(province).getCityid(), activity.cityGroups.get(province).get(activity.cityPopup.getCityIndex()).getCityid(),
				"男".equals(activity.sexTextView.getText().toString()) ? "1" : "2", activity.phoneEditText.getText().toString().trim());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.handler.sendEmptyMessage(2);
				if (!TextUtils.isEmpty(uid)) {
					AppConfig.uid = uid;
					AppConfig.isLogin = true;
					// signed in from now on: requests are signed with the stored uid
					activity.getSharedPreferences("lordaria", Context.MODE_PRIVATE).edit().putString("uid", uid).commit();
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
