package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 3 means the page owner's profile is ready: the header, menu, module grid and trends are filled from it.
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
			fragment.showUserInfo(fragment.currentYuid);
			fragment.setMenuItems(fragment.hostActivity.userInfo.getUtype());
			fragment.hostActivity.loadActorMain(fragment.hostActivity.userInfo.getUtype()); // the module grid and subscribe state
			fragment.loadTrends(true);
		}
	}
}
