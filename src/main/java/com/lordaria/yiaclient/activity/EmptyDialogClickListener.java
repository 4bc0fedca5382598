/*
 * Dialog button listener for the text-and-image screen whose onClick body is empty, so the button
 * runs no app logic.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	
	final SendTextImageActivity activity;
	EmptyDialogClickListener( SendTextImageActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
