/*
 * Volley error callback for order requests. On a network error it sends the prepared Message to
 * the Handler without setting obj here, then shows a network-error toast.
 */
package com.lordaria.client.api;

import android.os.Handler;
import android.os.Message;

import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

class OrderErrorListener implements com.android.volley.Response.ErrorListener {
	final Handler handler;
	final Message message;
	final JobApi engine;

	OrderErrorListener(JobApi engine, Handler handler, Message message) {
		this.engine = engine;
		this.handler = handler;
		this.message = message;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		handler.sendMessage(message);
		ToastUtil.show(MyApplication.getAppContext(), R.string.net_error);
	}
}
