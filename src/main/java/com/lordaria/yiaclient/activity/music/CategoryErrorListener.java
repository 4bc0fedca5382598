/*
 * Volley error callback that shows the net_error string as a toast through the application
 * context, whatever the error's cause; the error details are not shown.
 */
package com.lordaria.yiaclient.activity.music;

import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

class CategoryErrorListener implements com.android.volley.Response.ErrorListener {
	
	final MusicCategoryAcitivity activity;
	
	CategoryErrorListener(MusicCategoryAcitivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		ToastUtil.showResToast(
				MyApplication.getAppContext(),
				R.string.net_error);
	}
}
