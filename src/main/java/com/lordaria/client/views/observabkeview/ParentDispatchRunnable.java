package com.lordaria.client.views.observabkeview;

import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Hands a touch event to the list's parent after the list's own dispatch has finished.
 */
class ParentDispatchRunnable implements Runnable {
	final ObservableExpandableListView list;
	final ViewGroup parent;
	final MotionEvent event;

	ParentDispatchRunnable(ObservableExpandableListView list, ViewGroup parent, MotionEvent event) {
		this.list = list;
		this.parent = parent;
		this.event = event;
	}

	@Override
	public void run() {
		parent.dispatchTouchEvent(event);
	}
}
