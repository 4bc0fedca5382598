/*
 * Swallows every touch on the view it is set on: returning true marks the event as handled, so the
 * view's own onTouchEvent never runs.
 */
package com.lordaria.client.adapter;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

	final DynamicFragmentAdapter adapter;

	ConsumeTouchListener(DynamicFragmentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
