package com.lordaria.yiaclient.activity.register;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Touching the form outside the phone field hides the soft keyboard.
 */
class ScrollTouchListener implements View.OnTouchListener {
	final RegisterYirenGuideSetupTwoActivity activity;

	ScrollTouchListener(RegisterYirenGuideSetupTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.getWindow().peekDecorView() != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.phoneEditText.getWindowToken(), 0);
		}
		// The scroll view still scrolls.
		return false;
	}
}
