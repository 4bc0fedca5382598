/*
 * Lays the children side by side from x = 0, stretches the first to the row's own width so the
 * rest start past the right edge, and reveals them by scrolling the row's content left.
 * onInterceptTouchEvent takes the gesture from the children once it turns clearly horizontal.
 * onTouchEvent then drags the scroll between 0 and the trailing children's total width and snaps
 * to either end on release. Both touch methods share downX, downY, startScroll and dragging, and
 * ACTION_DOWN resets them.
 */
package com.lordaria.client.views.slideexpandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A list row that slides left under the finger to show the buttons placed after its first child
 * (which fills the row); collapse() slides it back.
 */
public class SlideExpandableView extends LinearLayout {

	public interface SlideExpandListener {
		void onExpand(View view, int position);
	}

	private final int touchSlop;
	private float downX, downY;
	private int startScroll;
	private boolean dragging;

	public SlideExpandableView(Context context) {
		this(context, null);
	}

	public SlideExpandableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// Finger travel up to this many pixels counts as a tap, not a drag.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// After the normal pass the first child is measured again to exactly the row's width and
		// height, so it alone fills the visible area. For example, in a 720 px row the buttons
		// start at x = 720.
		if (getChildCount() > 0 && width > 0) {
			View first = getChildAt(0);
			first.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child starts where the previous one ended and gets full row height, so children
			// after the first stay off-screen until scrolled in.
			child.layout(x, 0, x + child.getMeasuredWidth(), b - t);
			x += child.getMeasuredWidth();
		}
	}

	/** Width of the buttons after the first child. */
	private int menuWidth() {
		int w = 0;
		for (int i = 1; i < getChildCount(); i++) w += getChildAt(i).getMeasuredWidth();
		return w;
	}

	public void collapse() {
		// Scroll 0 shows only the first child; the jump is not animated.
		scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			startScroll = getScrollX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			// The drag starts only once horizontal travel passes the slop and exceeds vertical
			// travel, so vertical scrolling still reaches the parent list.
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
				if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// A DOWN that lands here directly still records the start point, and returning true
			// keeps the later events coming.
			onInterceptTouchEvent(ev);
			return true;
		}
		// Moving the finger left raises the scroll, clamped to [0, menuWidth]. For example, with
		// startScroll 0, downX 300, finger at 180 and 200 px of buttons, x = 120.
		int x = Math.max(0, Math.min(menuWidth(), startScroll + (int) (downX - ev.getX())));
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) dragging = true;
			if (dragging) scrollTo(x, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The row snaps open once more than half the buttons show: with 200 px, 120 opens to
			// 200 and 80 closes to 0. An UP without a drag counts as a click.
			if (dragging) scrollTo(x > menuWidth() / 2 ? menuWidth() : 0, 0);
			else if (ev.getActionMasked() == MotionEvent.ACTION_UP) performClick();
			dragging = false;
			break;
		}
		return true;
	}
}
