package com.lordaria.client.util;

/** Told when a view's animation or change has completed. */
public abstract class ViewCallback {
	public abstract void onComplete();
}
