package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.lordaria.client.util.alipay.PayResult;

/**
 * Alipay's answer for a recharge or label order (what 1, obj the result string): "9000" paid,
 * "8000" still being confirmed, anything else failed. Paid or failed opens the result screen.
 */
class PayResultHandler extends Handler {
	final RechargeActivity activity;

	PayResultHandler(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what != 1) {
			return;
		}
		String resultStatus = new PayResult((String) msg.obj).getResultStatus();
		if (TextUtils.equals(resultStatus, "9000")) {
			showResult(activity, true);
		} else if (TextUtils.equals(resultStatus, "8000")) {
			activity.payInProgress = false;
			Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
		} else {
			showResult(activity, false);
		}
	}

	/**
	 * A label purchase (mode 110) shows the label result screen, a recharge the recharge result
	 * screen; this screen then closes.
	 */
	static void showResult(RechargeActivity activity, boolean success) {
		activity.payInProgress = false;
		Bundle bundle = new Bundle();
		bundle.putBoolean("result", success);
		Intent intent;
		if (activity.mode == 110) {
			intent = new Intent(activity, LablePayResultActivity.class);
			bundle.putString("money", activity.totalMoney);
			if (activity.isFirstLabel) {
				bundle.putBoolean("isFirst", true);
			}
		} else {
			intent = new Intent(activity, RechargeSuccessActivity.class);
			bundle.putString("money", "" + activity.amount);
		}
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.finish();
	}
}
