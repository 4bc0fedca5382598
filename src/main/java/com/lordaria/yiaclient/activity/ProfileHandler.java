package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 carries the profile's province and city ids ("shengid", "shiid"); the place row is
 * filled with their names.
 */
class ProfileHandler extends Handler {
	final GziliaoActivity activity;

	ProfileHandler(GziliaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.showPlaceName(msg.getData().getString("shengid"), msg.getData().getString("shiid"));
		}
	}
}
