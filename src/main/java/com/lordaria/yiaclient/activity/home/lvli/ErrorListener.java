package com.lordaria.yiaclient.activity.home.lvli;

import com.a.a.w;
import com.lordaria.client.util.ToastUtil;

/**
 * On any request error, only hides the loading indicator. No message is shown.
 */
class ErrorListener implements com.a.a.r.a_2 {

	final LvLiSeeActivity activity;

	ErrorListener(final LvLiSeeActivity lvLiSeeActivity) {
		super();
		activity = lvLiSeeActivity;
	}

	@Override
	public void a(w error) {
		ToastUtil.dismissLoading();
	}

}
