package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yia.yiayule.R;
import com.lordaria.client.util.ToastUtil;

/**
 * A balance payment that did not reach the server: the dialog closes and the user can pay again.
 */
class PayErrorListener implements Response.ErrorListener {
	final YuePayActivity activity;

	PayErrorListener(YuePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.progressDialog.dismiss();
		ToastUtil.showToast(activity, R.string.net_error);
	}
}
