package com.lordaria.client.views.observabkeview;

/**
 * Hears the scroll position and touch gestures of an observable list.
 */
public interface ScrollCallback {
	void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

	void onDownMotionEvent();

	void onUpOrCancelMotionEvent(ScrollDirection scrollDirection);
}
