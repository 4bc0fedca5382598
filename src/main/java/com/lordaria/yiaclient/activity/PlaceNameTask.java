package com.lordaria.yiaclient.activity;

import android.os.Bundle;
import android.os.Message;

import com.lordaria.client.dao.impl.ShengDaoImpl;
import com.lordaria.client.task.BaseAsyncTask;

/**
 * Shows the place of the given province and city ids by name. The stored "cityselector" value
 * tells whether the city tables were filled; without it the provinces are read first.
 */
class PlaceNameTask extends BaseAsyncTask<Void, Void, Boolean> {
	final GziliaoActivity activity;
	final String token;
	final String shengid;
	final String shiid;

	PlaceNameTask(GziliaoActivity activity, String token, String shengid, String shiid) {
		this.activity = activity;
		this.token = token;
		this.shengid = shengid;
		this.shiid = shiid;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		if (token == null || token.length() == 0) {
			return new ShengDaoImpl(activity).findAll(false).size() > 0;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean ready) {
		super.onPostExecute(ready);
		Message msg = Message.obtain();
		msg.what = 1;
		Bundle data = new Bundle();
		data.putString("shengid", shengid);
		data.putString("shiid", shiid);
		msg.setData(data);
		activity.handler.sendMessage(msg);
	}
}
