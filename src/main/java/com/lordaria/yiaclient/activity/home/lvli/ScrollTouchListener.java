/*
 * On every touch of the profile scroll view, posts on the default EventBus whether it is scrolled
 * to the top, but only while the fragment is visible to the user.
 */
package com.lordaria.yiaclient.activity.home.lvli;

import android.view.MotionEvent;
import android.view.View;

import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.ScrollPositionUtil;

import de.greenrobot.event.EventBus;

class ScrollTouchListener implements View.OnTouchListener {

	final LvLiSeeFragment fragment;

	ScrollTouchListener(final LvLiSeeFragment lvLiSeeFragment) {
		super();
		fragment = lvLiSeeFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		LogUtil.debug("---", ScrollPositionUtil.isScrollViewAtTop(fragment.scrollView));
		if (fragment.visibleToUser) {
			EventBus.getDefault().post(
					ScrollPositionUtil.isScrollViewAtTop(fragment.scrollView));
		}
		// Returning false leaves the touch unconsumed, so scrolling still works.
		return false;
	}

}
