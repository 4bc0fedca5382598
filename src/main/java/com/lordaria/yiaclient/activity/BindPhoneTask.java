/*
 * Submits the two strings given to execute to the SMS service to bind a phone and reports the
 * outcome. On success it shows a toast, sets the global phoneBound flag and, for the "residue"
 * category, opens the wallet screen and closes this one.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.personalpage.wallet.WalletActivity;

class BindPhoneTask extends AsyncTask {

	final BindPhoneActivity activity;
	
	BindPhoneTask(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// params[0] and params[1] are passed in that order to smsService.bindPhone.
		return bindPhone((String[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showBindPhoneResult((Boolean) result);
	}
	
	protected Boolean bindPhone(String... params) {
		return activity.smsService.bindPhone(params[0], params[1]);
	}
	
	protected void showBindPhoneResult(Boolean result) {
		if (activity != null) {
			if (result == true) {
				Toast.makeText(activity.getApplicationContext(), "手机绑定成功", Toast.LENGTH_SHORT)
						.show();
				AppConfig.phoneBound = true;
				// category must be non-null here. Any value other than "residue" keeps the user on
				// this screen after a successful bind.
				if(activity.category.equals("residue"))
				{
					Intent intent =new Intent(activity, WalletActivity.class); 
					activity.startActivity(intent);
					activity.finish();
				}
			} else {
				// With status 4 the error code picks a toast: 401 wrong verification code, 404
				// retry, 402 code expired. Any other code shows nothing.
				if (activity.smsService.getStatus() != 4) {
					activity.handleServerError(activity,
							activity.smsService.getStatus(),
							activity.smsService.getErrorCode(),
							activity.smsService.getErrorMessage(),
							activity.smsService.getErrorDetail());
				} else {
					int errorCode = activity.smsService.getErrorCode();
					if (errorCode == 401) {
						ToastUtil.showErrorToast(activity, "验证码不正确");
					} else if(errorCode == 404) {
						ToastUtil.showErrorToast(activity, "操作异常，请重试");
					} else if(errorCode == 402) {
						ToastUtil.showErrorToast(activity, "验证码已过期，请重新获取");
					}
				}
			}
		}
	}

}
