/*
 * A dialog button handler that only dismisses the dialog, so the activity stays open.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.DialogInterface;

/**
	 * 取消退出对话框
	 * 
	 */
	class DismissDialogListener implements DialogInterface.OnClickListener {
		final YirenRegistSetupTwoActivity activity;

		DismissDialogListener(YirenRegistSetupTwoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}

	}
