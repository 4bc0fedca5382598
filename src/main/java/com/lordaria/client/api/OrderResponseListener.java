/*
 * Volley success callback for order requests. If isSuccess accepts the body, "datas" is decoded
 * with Gson into an OrderInfo and stored in message.obj. Otherwise a toast is chosen from the
 * engine's retCode. The message is sent to the handler in every case, so the receiver must handle
 * obj being unset.
 */
package com.lordaria.client.api;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lordaria.client.bean.OrderInfo;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class OrderResponseListener implements com.android.volley.Response.Listener<String> {

	final Message message;
	final Handler handler;
	final JobApi engine;

	OrderResponseListener(JobApi engine, Message message, Handler handler) {
		this.engine = engine;
		this.message = message;
		this.handler = handler;
	}

	@Override
	public void onResponse(String response) {
		LogUtil.debug("---打赏", response);
		if (!TextUtils.isEmpty(response)) {
			// retCode and retMessage are read from the same engine only after this call.
			boolean success = engine.isSuccess(response);
			if (success) {
				try {
					JSONObject j = new JSONObject(response);
					String data = j.getString("datas");
					Gson gson = new Gson();
					OrderInfo resultOrder = gson.fromJson(data, OrderInfo.class);
					message.obj = resultOrder;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// Code 1 shows a fixed message, and code 4 shows the server's retMessage when it
				// is non-empty. Any other code shows nothing.
				switch (engine.retCode) {
				case 1:
					ToastUtil.showText(MyApplication.getAppContext(), "你还未登录，请先登录");
					break;
				case 4:
					if (!TextUtils.isEmpty(engine.retMessage)) {
						ToastUtil.showText(MyApplication.getAppContext(), engine.retMessage);
					}
					break;
				}

			}
		}
		// Also reached for an empty response or a JSON error; obj is then not set by this
		// listener.
		handler.sendMessage(message);
	}

}
