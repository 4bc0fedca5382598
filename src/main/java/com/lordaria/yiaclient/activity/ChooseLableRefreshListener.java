/*
 * Volley success callback that hands the response string and the activity's label service to
 * parseLabels, which does the parsing.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;

class ChooseLableRefreshListener implements Response.Listener<String> {
	final ChooseLableActivity activity;

	ChooseLableRefreshListener(ChooseLableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.parseLabels(response, activity.labelService);
	}

}
