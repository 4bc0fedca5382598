package com.lordaria.yiaclient.activity;

import com.a.a.r;

class ChooseLableReloadListener implements r.b<String> {
	final ChooseLableActivity activity;

	ChooseLableReloadListener(ChooseLableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String response) {
		// Parses the reloaded labels into the activity.
		activity.parseLabels(response, activity.labelService);
	}

}
