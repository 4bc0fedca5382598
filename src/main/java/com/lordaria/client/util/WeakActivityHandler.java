package com.lordaria.client.util;

import android.app.Activity;
import android.os.Handler;

/**
 * A Handler bound to one activity; subclasses reach it through {@code activity}.
 */
public class WeakActivityHandler<T extends Activity> extends Handler {
	protected final T activity;

	public WeakActivityHandler(T activity) {
		this.activity = activity;
	}
}
