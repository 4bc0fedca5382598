/*
 * Sends the WeChat result broadcast down the same path the Alipay handler uses, so success or
 * failure opens the result screen and finishes the recharge screen.
 */
package com.lordaria.yiaclient.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * WeChat pay's answer ("wx_errcode": 0 paid, -1 failed, -2 cancelled) for the recharge screen.
 */
class PaymentResultReceiver extends BroadcastReceiver {
	final RechargeActivity activity;

	PaymentResultReceiver(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The code arrives as a string extra. A missing extra, or any value other than 0, -1 or
		// -2, is ignored and leaves payInProgress unchanged.
		String errCode = intent.getStringExtra("wx_errcode");
		if ("0".equals(errCode)) {
			PayResultHandler.showResult(activity, true);
		} else if ("-1".equals(errCode)) {
			PayResultHandler.showResult(activity, false);
		} else if ("-2".equals(errCode)) {
			activity.payInProgress = false;
			Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
		}
	}
}
