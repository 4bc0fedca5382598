/*
 * A dialog button handler that dismisses the dialog, finishes the activity through the shared
 * ActivityStack and plays the backward slide transition.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.DialogInterface;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;

/**
	 * 确认退出对话框
	 * 
	 */
	class ExitDialogListener implements DialogInterface.OnClickListener {
		final YirenRegistSetupTwoActivity activity;

		ExitDialogListener(YirenRegistSetupTwoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			ActivityStack.getInstance().finishActivity(activity);
			// This is called right after the finish, so the transition applies to leaving this
			// activity.
			activity.overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
		}

	}
