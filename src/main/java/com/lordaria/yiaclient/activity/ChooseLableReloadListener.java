/*
 * Volley success callback that passes the response and the activity's label service straight to
 * parseLabels.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;

class ChooseLableReloadListener implements Response.Listener<String> {
	final ChooseLableActivity activity;

	ChooseLableReloadListener(ChooseLableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.parseLabels(response, activity.labelService);
	}

}
