package com.lordaria.yiaclient.activity;

import com.lordaria.client.dao.impl.ShengDaoImpl;
import com.lordaria.client.task.BaseAsyncTask;

/**
 * Reads the stored provinces; once they are there, the user's profile is fetched, whose place ids
 * are then shown by name.
 */
class ProvinceListTask extends BaseAsyncTask<Void, Void, Integer> {
	final GziliaoActivity activity;

	ProvinceListTask(GziliaoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return new ShengDaoImpl(activity).findAll(false).size();
	}

	@Override
	protected void onPostExecute(Integer count) {
		super.onPostExecute(count);
		new UserProfileTask(activity, activity.userId).executeProxy(activity, new Void[0]);
	}
}
