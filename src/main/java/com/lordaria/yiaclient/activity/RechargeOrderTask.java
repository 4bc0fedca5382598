package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.OrderInfo;

/**
 * Asks the server for a recharge order (params: amount, pay type, signature); the order is then
 * paid the chosen way by handleOrderInfo.
 */
class RechargeOrderTask extends AsyncTask<String, Void, OrderInfo> {
	final RechargeActivity activity;

	RechargeOrderTask(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.payInProgress = true;
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.rechargeButton.setEnabled(false);
	}

	@Override
	protected OrderInfo doInBackground(String... params) {
		return activity.resultHelper.createOrder(params[0], params[1], params[2]);
	}

	@Override
	protected void onPostExecute(OrderInfo info) {
		activity.handleOrderInfo(info);
	}
}
