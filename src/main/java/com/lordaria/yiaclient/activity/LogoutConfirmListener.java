/*
 * Dialog confirm listener on the settings screen that starts a LogoutTask in the background.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
	
	final SettingActivity activity;
	LogoutConfirmListener( SettingActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 用户确认，执行注销操作
		LogoutTask task = new LogoutTask(this);
		// The task reaches the activity through this listener's field.
		task.executeProxy(activity, new Void[0]); 
	}
}
