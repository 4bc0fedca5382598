/*
 * Volley error callback that only shows a short network-error toast through the activity's
 * application context. It leaves the get-code button untouched.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yia.yiayule.R;

class CheckPhoneToastErrorListener implements Response.ErrorListener {

	final CheckPhoneActivity activity;

	CheckPhoneToastErrorListener(CheckPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(activity.getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT)
				.show();
	}

}
