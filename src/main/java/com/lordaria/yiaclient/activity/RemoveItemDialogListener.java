/*
 * Dialog button handler for deleting a route row. It carries the row view and position, so a press
 * starts the activity's removal animation for that row whichever button it is attached to.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.view.View;

class RemoveItemDialogListener implements DialogInterface.OnClickListener {
	
	final CalendarActivity activity;
	final View view;
	final int position;
	
	RemoveItemDialogListener(CalendarActivity activity, View view, int position) {
		this.activity = activity;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.animateRemove(view, position);
	}

}
