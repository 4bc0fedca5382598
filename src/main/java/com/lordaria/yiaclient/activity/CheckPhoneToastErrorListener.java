package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.a.a.r;
import com.a.a.w;
import com.yia.yiayule.R;

class CheckPhoneToastErrorListener implements r.a_2 {

	final CheckPhoneActivity activity;

	CheckPhoneToastErrorListener(CheckPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(w error) {
		// Shows only a toast. Button state is left as it is.
		Toast.makeText(activity.getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT)
				.show();
	}

}
