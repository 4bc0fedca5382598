/*
 * Reads the member data in the background and passes it to the activity's loadImages.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.AsyncTask;

import com.lordaria.client.bean.ActorMainBean;

/**
 * Loads the member's 九宫格 images and shows them in their cells.
 */
class SetupFourLoadTask extends AsyncTask<String, Void, ActorMainBean> {
	final RegisterYirenGuideSetupFourActivity activity;

	SetupFourLoadTask(RegisterYirenGuideSetupFourActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ActorMainBean doInBackground(String... params) {
		return activity.helper.getMemberBean();
	}

	@Override
	protected void onPostExecute(ActorMainBean result) {
		// A null result leaves the cells as they were, with no message.
		if (result != null) {
			activity.loadImages(result);
		}
	}
}
