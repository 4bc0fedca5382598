/*
 * Volley error callback for the settings screen's recommendation request. Any failure shows the
 * net_error resource toast through the application context and ignores the error details.
 */
package com.lordaria.yiaclient.activity;

import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

class RecommendErrorListener implements com.android.volley.Response.ErrorListener {
	
	final SettingActivity activity;
	RecommendErrorListener( SettingActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		ToastUtil.showResToast(MyApplication.getAppContext(), R.string.net_error);
	}
}
