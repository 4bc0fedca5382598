/*
 * Runnable that posts message 0 to the activity's handler. It then calls resetPassword with the
 * entered old password and the stored "code" preference (empty if absent), and posts the result as
 * message 1.
 */
package com.lordaria.yiaclient.activity;

class ChangePassOldPassCheckTask implements Runnable {

	final ChangePassOldPassActivity activity;
	final String oldPass;

	ChangePassOldPassCheckTask(ChangePassOldPassActivity activity,
							   String oldPass) {
		this.activity = activity;
		this.oldPass = oldPass;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
		String pass = activity.preferences.getString("code", "");
		activity.handler.obtainMessage(1, activity.passwordService.resetPassword(oldPass, pass)).sendToTarget();
	}

}
