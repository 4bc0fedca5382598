/*
 * Volley error callback for the phone check request. It makes the get-code button clickable again
 * so the user can retry, then shows the network-error toast through the application context.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

class CheckPhoneErrorListener implements Response.ErrorListener {

	final CheckPhoneActivity activity;

	CheckPhoneErrorListener(CheckPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.getCodeButton.setClickable(true);
		ToastUtil.showTextRes(MyApplication.getAppContext(),
				R.string.net_error);
	}

}
