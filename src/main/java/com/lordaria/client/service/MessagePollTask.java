package com.lordaria.client.service;

import java.util.TimerTask;

/** Asks the open chat (ActorSendSixinActivity.SIXIN_ACTION) to reload its messages. */
class MessagePollTask extends TimerTask {

	final SixinService service;

	MessagePollTask(SixinService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.intent.setAction("com.1awang.sixin");
		service.sendBroadcast(service.intent);
	}
}
