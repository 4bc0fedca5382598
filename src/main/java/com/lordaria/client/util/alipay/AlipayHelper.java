package com.lordaria.client.util.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.lordaria.client.bean.OrderInfo;

/**
 * Hands an order to the Alipay SDK on a worker thread (PayTask.pay blocks) and sends the SDK's result
 * string to the handler as message what 1, which the callers parse with PayResult.
 */
public class AlipayHelper {
	public static final int SDK_PAY_FLAG = 1;

	public static void pay(OrderInfo info, final Activity activity, final Handler handler) {
		// The server signs the order; the SDK gets the order id and that signature.
		final String payInfo = "out_trade_no=\"" + info.getOrder_id() + "\"&sign=\"" + info.getSign() + "\"";
		new Thread(new Runnable() {
			public void run() {
				String result = new PayTask(activity).pay(payInfo, true);
				Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
				handler.sendMessage(msg);
			}
		}).start();
	}
}
