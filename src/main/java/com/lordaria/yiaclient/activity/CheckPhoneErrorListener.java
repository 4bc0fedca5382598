package com.lordaria.yiaclient.activity;

import com.a.a.r;
import com.a.a.w;
import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

class CheckPhoneErrorListener implements r.a_2 {

	final CheckPhoneActivity activity;

	CheckPhoneErrorListener(CheckPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(w error) {
		// A network failure re-enables the get-code button and shows a generic error.
		activity.getCodeButton.setClickable(true);
		ToastUtil.showTextRes(MyApplication.getAppContext(),
				R.string.net_error);
	}

}
