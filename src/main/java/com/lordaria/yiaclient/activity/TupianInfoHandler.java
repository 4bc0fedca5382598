package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Main-thread handler of the picture viewer: a message whose obj is a text shows it as a toast,
 * so work on the viewer's pool can report to the user.
 */
class TupianInfoHandler extends Handler {
	final TupianInfoActivity activity;

	TupianInfoHandler(TupianInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof String && !activity.isFinishing()) {
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
