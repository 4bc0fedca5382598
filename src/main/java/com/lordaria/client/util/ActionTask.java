package com.lordaria.client.util;

/**
 * An action run at once on the caller's thread.
 */
public abstract class ActionTask {
	public abstract void execute();
}
