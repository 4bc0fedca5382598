/*
 * Requests a verification code in the background. On success it hides the request button, shows
 * the wait text and starts CountdownHandler. On failure it reports the error.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.util.ToastUtil;

class SendCodeTask extends AsyncTask {
	
	final BindPhoneActivity activity;
	
	SendCodeTask(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return sendVerifyCode((String[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showSendCodeResult((Boolean) result);
	}
	
	protected Boolean sendVerifyCode(String... params) {
		// Only params[0] is sent; extra arguments are ignored.
		return activity.smsService.requestCode(params[0]);
	}
	
	protected void showSendCodeResult(Boolean result) {
		if (activity != null) {
			if (result == true) {
				// 发送验证码成功时开始计时
				activity.getCodeButton.setVisibility(View.GONE);
				activity.waitText.setVisibility(View.VISIBLE);
				// Message 0 is sent at once, so the first tick happens immediately and
				// CountdownHandler reschedules every later tick itself.
				activity.countdownHandler.sendEmptyMessage(0);
			} else {
				// Statuses other than 4 go to handleServerError. For status 4 the code picks a
				// toast: 401 bad phone format, 402 already bound, 404 retry, 405 too frequent. 406
				// and any other code show nothing.
				if (activity.smsService.getStatus() != 4) {
					activity.handleServerError(activity, activity.smsService.getStatus(),
							activity.smsService.getErrorCode(),
							activity.smsService.getErrorMessage(),
							activity.smsService.getErrorDetail());
				} else {
					int errorCode = activity.smsService.getErrorCode();
					if (errorCode == 401) {
						ToastUtil.showErrorToast(activity, "手机格式错误");
					} else if(errorCode == 402) {
						ToastUtil.showErrorToast(activity, "手机号码已绑定");
					} else if(errorCode == 404) {
						ToastUtil.showErrorToast(activity, "操作异常，请重试");
					} else if(errorCode == 405) {
						ToastUtil.showErrorToast(activity, "操作过于频繁");
					} else if(errorCode == 406) {
					
					}
				}
			}
		}
	}

}
