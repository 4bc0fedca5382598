/*
 * Checks for a newer app version. doInBackground fetches version info through the settings
 * activity's cache helper. onPostExecute then compares it on the UI thread and either keeps it and
 * opens the upgrade dialog or shows a tip.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.VersionInfor;
import com.lordaria.client.util.ToastUtil;

/**
 * 此类用来检测是否有新版本
 */
class CheckVersionTask extends BaseActivity.BaseAsyncTask {
	
	final SettingActivity activity;
	CheckVersionTask( SettingActivity activity ) {
		// BaseAsyncTask is an inner class of BaseActivity, so it must be built with the activity
		// as its enclosing instance.
		activity.super();
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The cast requires the task to be started with a Void[] array.
		return loadVersionInfo((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showVersionResult((VersionInfor) result);
	}

	protected VersionInfor loadVersionInfo(Void... params) {
		return activity.cacheHelper.fetchVersionInfo();
	}
	protected void showVersionResult(VersionInfor result) {
		// A null result, such as a failed fetch, shows nothing at all.
		if (result != null) {
			if (activity.isNewerVersion(result)) {
				activity.versionInfo = result;
				activity.showUpgradeDialog();
			} else {
				ToastUtil.showTip(activity, "\u60a8\u5f53\u524d\u7684\u7248\u672c\u662f\u6700\u65b0\u7684");
			}
		}
	}
}
