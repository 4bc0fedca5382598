/*
 * Dialog button listener that calls finishWithResult on SendRecruitingWorkDetailActivity,
 * whichever button was pressed.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.DialogInterface;

class WorkDetailConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final SendRecruitingWorkDetailActivity activity;

	WorkDetailConfirmListener(SendRecruitingWorkDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finishWithResult();
	}

}
