/*
 * Listens for key events on a dialog shown by the calendar screen and, when the key is back,
 * removes that activity from the shared activity stack.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lordaria.client.util.ActivityStack;

class BackKeyListener implements android.content.DialogInterface.OnKeyListener {
	
	final CalendarActivity activity;

	BackKeyListener(CalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStack.getInstance().popActivity(activity);
		}
		// Returning false leaves the event unconsumed, so the dialog's own back handling still
		// runs after the pop.
		return false;
	}

}
