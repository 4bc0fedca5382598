/*
 * Volley error callback bound to a LvLiSeeActivity. On any failure it only dismisses the shared
 * loading indicator, with no message or retry.
 */
package com.lordaria.yiaclient.activity.home.lvli;

import com.android.volley.VolleyError;
import com.lordaria.client.util.ToastUtil;

class ErrorListener implements com.android.volley.Response.ErrorListener {

	final LvLiSeeActivity activity;

	ErrorListener(final LvLiSeeActivity lvLiSeeActivity) {
		super();
		activity = lvLiSeeActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.dismissLoading();
	}

}
