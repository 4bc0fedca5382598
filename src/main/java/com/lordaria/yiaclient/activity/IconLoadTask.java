/*
 * Looks up an icon URL for params[0] through dbHelper off the main thread. If the result is
 * non-empty, it stores the URL in historyDao for the fragment's categoryId; a null or empty result
 * changes nothing.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

class IconLoadTask extends AsyncTask {
	final YinyueSpecialFragment fragment;

	IconLoadTask(YinyueSpecialFragment fragment) {
		this.fragment = fragment;
	}

	protected Object doInBackground(Object[] params) {
		return loadIcon((String[]) params);
	}

	protected void onPostExecute(Object result) {
		showIcon((String) result);
	}

	protected void showIcon(String iconUrl) {
		super.onPostExecute(iconUrl);
		if (!TextUtils.isEmpty(iconUrl))
			this.fragment.historyDao.updateIcon(this.fragment.categoryId,
					iconUrl);
	}

	protected String loadIcon(String[] params) {
		return this.fragment.dbHelper.getIconUrl(params[0]);
	}
}
