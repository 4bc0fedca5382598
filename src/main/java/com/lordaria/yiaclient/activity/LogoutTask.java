/*
 * Logs the user out in the background using the push client id from PushManager. It then calls the
 * settings activity's logout on the UI thread, reaching the activity through the confirming
 * listener.
 */
package com.lordaria.yiaclient.activity;

import com.igexin.sdk.PushManager;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.task.BaseAsyncTask;

class LogoutTask extends BaseAsyncTask {
	final LogoutConfirmListener listener;
	LogoutTask( LogoutConfirmListener listener ) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return logout((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onLogoutFinished((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
	}

	/**
	 * 注销.
	 */
	protected Boolean logout(Void... params) {
		// 以个推的客户端id注销
		String cid = PushManager.getInstance().getClientid(MyApplication.getAppContext());
		// The returned Boolean comes straight from cacheUtil.logout for this client id.
		return listener.activity.cacheUtil.logout(cid);
	}

	/**
	 * 注销后通知.
	 */
	protected void onLogoutFinished(Boolean result) {
		// The Boolean result is not checked, so the activity's logout runs whether the server call
		// succeeded or failed.
		listener.activity.logout();
	}

}
