/*
 * Runs a MessagePollTask on a Timer at once and then every six seconds for as long as the service
 * exists; onDestroy cancels the timer, and binding is not supported.
 */
package com.lordaria.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

public class SixinService extends Service {
	private Timer timer = null;
	Intent intent;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		timer = new Timer();
		intent = new Intent();

		timer.schedule(new MessagePollTask(this), 0, 1000 * 6);//every 6 seconds
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer!=null) {
			timer.cancel();
			timer = null;
		}
	}
}
