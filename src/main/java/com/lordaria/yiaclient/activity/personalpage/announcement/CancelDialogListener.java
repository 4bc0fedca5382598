/*
 * Dismisses a picker dialog when its cancel button is tapped; the stored activity is not used.
 */
package com.lordaria.yiaclient.activity.personalpage.announcement;

import android.app.Dialog;
import android.view.View;

/** Cancel picker dialog */
class CancelDialogListener implements View.OnClickListener
{
	final AnnouncementActivity activity;
	final Dialog dialog;

	CancelDialogListener(AnnouncementActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
