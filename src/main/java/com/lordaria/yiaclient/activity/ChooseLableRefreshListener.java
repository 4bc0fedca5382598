package com.lordaria.yiaclient.activity;

import com.a.a.r;

class ChooseLableRefreshListener implements r.b<String> {
	final ChooseLableActivity activity;

	ChooseLableRefreshListener(ChooseLableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String response) {
		// Parses the refreshed labels into the activity.
		activity.parseLabels(response, activity.labelService);
	}

}
