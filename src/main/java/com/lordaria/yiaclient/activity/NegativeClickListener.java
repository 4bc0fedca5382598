package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * Closes the dialog and the dialog screen with it.
 */
class NegativeClickListener implements DialogInterface.OnClickListener
{
	final MyDialogActivity activity;

	NegativeClickListener(MyDialogActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.finish();
	}
}
