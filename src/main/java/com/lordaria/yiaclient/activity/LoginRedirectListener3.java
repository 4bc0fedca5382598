/*
 * Dialog button listener on the text-and-image screen that opens the login screen. It tags the
 * intent with a "source" extra of 2 and leaves the current activity open.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectListener3 implements DialogInterface.OnClickListener {
	
	final SendTextImageActivity activity;
	LoginRedirectListener3( SendTextImageActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("source", 2);
		activity.startActivity(intent);
	}
}
