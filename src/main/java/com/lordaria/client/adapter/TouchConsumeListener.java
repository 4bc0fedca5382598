/*
 * Touch listener that returns true for every event. It consumes all touches on the view it is
 * attached to.
 */
package com.lordaria.client.adapter;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {

	final ActorHomeFragmentAdapter owner;
	
	TouchConsumeListener(ActorHomeFragmentAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
