package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 3 means the page owner's profile is ready: the header is filled from it.
 */
class MessageHandler extends Handler {
	final ActorHomeFragment fragment;

	MessageHandler(ActorHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 3 && fragment.getActivity() != null) {
			fragment.a(fragment.currentYuid);
		}
	}
}
