package com.lordaria.client.views.observabkeview;

/**
 * Direction of the last scroll gesture of an observable list.
 */
public enum ScrollDirection {
	STOP, UP, DOWN
}
