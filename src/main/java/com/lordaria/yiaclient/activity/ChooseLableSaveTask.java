/*
 * Background task that loads cached categories and their labels into the activity's collections
 * and merges them with mergeLabels. It then signals loadHandler with message 0 from the background
 * thread.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

class ChooseLableSaveTask extends AsyncTask<Void, Void, Void> {

	final ChooseLableActivity activity;

	ChooseLableSaveTask(ChooseLableActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return saveLables(params);
	}

	protected Void saveLables(final Void... params) {
		activity.labelCache.loadCategories(activity.categories, activity.labelsByCategory);
		activity.mergeLabels(activity.categories, activity.labelsByCategory);
		activity.loadHandler.sendEmptyMessage(0);
		return null;
	}

}
