/*
 * Message 1 sets the fragment's subtitle from msg.obj, which must be a String, and reloads with
 * refreshData(true); other message codes are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

class SpecialHandler extends Handler {
	final YinyueSpecialFragment fragment;

	SpecialHandler(YinyueSpecialFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.fragment.subtitle = ((String) msg.obj);
			this.fragment.refreshData(true);
			break;
		default:
			break;
		}
	}
}
