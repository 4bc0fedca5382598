package com.lordaria.client.task;

import android.content.Context;
import android.os.AsyncTask;

import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

/**
 * Base of the app's background tasks; subclasses call super.onPreExecute/onPostExecute.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	/** Runs the task when the network is up; otherwise tells the user and does not run. */
	public final void executeProxy(Context context, Params... params) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			execute(params);
		} else {
			ToastUtil.showToast(context, "网络不给力");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
	}
}
