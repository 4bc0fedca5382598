/*
 * Runnable that first posts message 0 to the activity's handler. It then reads the old password
 * from the launching intent's "pass" bundle and posts message 1, carrying updatePassword's result.
 */
package com.lordaria.yiaclient.activity;

class ChangePassNewPassCheckTask implements Runnable {
	final ChangePassNewPassActivity activity;
	final String newPass;

	ChangePassNewPassCheckTask(ChangePassNewPassActivity activity,
							   String newPass) {
		this.activity = activity;
		this.newPass = newPass;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
		String oldPass = activity.getIntent().getBundleExtra("pass").getString("pass");
		activity.handler.obtainMessage(1, activity.passwordService.updatePassword(oldPass, newPass)).sendToTarget();
	}

}
