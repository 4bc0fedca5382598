package com.lordaria.client.util;

/**
 * An action run at once on the caller's thread, or later on the main thread through schedule.
 */
public abstract class ActionTask {
	public abstract void execute();

	/** Runs execute once on the main thread, delayMillis from now. */
	public void schedule(long delayMillis) {
		new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				execute();
			}
		}, delayMillis);
	}
}
