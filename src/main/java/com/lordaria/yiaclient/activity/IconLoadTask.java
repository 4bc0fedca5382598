package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * Fetches an icon URL in the background and stores it in history.
 */
class IconLoadTask extends AsyncTask {
	final YinyueSpecialFragment fragment;

	IconLoadTask(YinyueSpecialFragment paramYinyueSpecialFragment) {
		this.fragment = paramYinyueSpecialFragment;
	}

	protected Object doInBackground(Object[] paramArrayOfObject) {
		return loadIcon((String[]) paramArrayOfObject);
	}

	protected void onPostExecute(Object paramObject) {
		showIcon((String) paramObject);
	}

	protected void showIcon(String paramString) {
		super.onPostExecute(paramString);
		// An empty or null URL leaves the history entry unchanged.
		if (!TextUtils.isEmpty(paramString))
			this.fragment.historyDao.updateIcon(this.fragment.categoryId,
					paramString);
	}

	/**
	 * Only the first parameter is used.
	 */
	protected String loadIcon(String[] paramArrayOfString) {
		return this.fragment.dbHelper.getIconUrl(paramArrayOfString[0]);
	}
}
