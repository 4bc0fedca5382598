/*
 * Wraps ScrollView so a flag can block touch scrolling and a listener hears every scroll change,
 * whatever caused it.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView whose scrolling can be switched off, and which reports each scroll.
 */
public class MyScrollView extends ScrollView {

	public interface OnScrollListener {
		void onScroll();
	}

	private boolean scrollable = true;
	private OnScrollListener listener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled, both touch methods return false without calling ScrollView, so the view
		// neither takes touches from its children nor scrolls.
		return scrollable && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollable && super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The callback carries no offsets; a listener reads them from the view.
		if (listener != null) listener.onScroll();
	}
}
