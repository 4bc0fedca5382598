/*
 * Moves a ViewPager forward one page every INTERVAL milliseconds through a Runnable that reposts
 * itself on a Handler, and wraps from the last page to the first. startAutoScroll and
 * stopAutoScroll set the autoScroll flag and add or remove the pending post. While auto scroll is
 * on, any touch cancels the pending step, and a lift or cancel posts it again, so the four-second
 * wait restarts after each gesture.
 */
package com.lordaria.client.views.autoviewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that moves to the next page every few seconds while auto scroll is on (back to the
 * first after the last), and holds still while touched.
 */
public class AutoScrollViewPager extends ViewPager {

	private static final long INTERVAL = 4000;
	private final Handler handler = new Handler();
	private boolean autoScroll;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (!autoScroll) return;
			int count = getAdapter() != null ? getAdapter().getCount() : 0;
			// With 0 or 1 pages the pager does not move, but the Runnable still reposts itself.
			if (count > 1) setCurrentItem((getCurrentItem() + 1) % count, true);
			handler.postDelayed(this, INTERVAL);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		autoScroll = true;
		handler.removeCallbacks(next);
		handler.postDelayed(next, INTERVAL);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(next);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (autoScroll) {
			int action = ev.getActionMasked();
			handler.removeCallbacks(next);
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				handler.postDelayed(next, INTERVAL);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
