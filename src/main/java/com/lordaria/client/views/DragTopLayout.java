/*
 * Lets the user drag the second child up and down between y = topViewHeight and 0, with the first
 * child moved so its bottom edge stays on the second child's top. ViewDragHelper turns touches
 * into drags through DragCallback, which clamps the position, stores it in contentTop and sets
 * state. onLayout reuses that state so a relayout keeps the panel where it was, and computeScroll
 * runs the settle animation after release.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Two children: a top view and a content view below it. Dragging the content up slides it over
 * the top view (COLLAPSED); dragging it down shows the top view again (EXPANDED).
 */
public class DragTopLayout extends FrameLayout {

	public enum PanelState {
		EXPANDED, COLLAPSED, SLIDING
	}

	private final ViewDragHelper dragHelper;
	private View topView;
	private View contentView;
	private int topViewHeight;
	/**
	 * Current top of the content view in px; -1 until the first layout with both children, and
	 * kept across layouts while SLIDING.
	 */
	private int contentTop = -1;
	private PanelState state = PanelState.EXPANDED;
	private boolean topEnabled = true;

	public DragTopLayout(Context context) {
		this(context, null);
	}

	public DragTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only the first two children take part; with fewer, both stay null and the layout acts as
		// a plain FrameLayout with dragging off.
		if (getChildCount() >= 2) {
			topView = getChildAt(0);
			contentView = getChildAt(1);
		}
	}

	public PanelState getState() {
		return state;
	}

	/** While false, the content cannot be dragged and the top view keeps its place. */
	public void setTopEnabled(Boolean enabled) {
		// A null Boolean counts as false.
		topEnabled = enabled != null && enabled;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (topView == null || contentView == null) {
			super.onLayout(changed, left, top, right, bottom);
			return;
		}
		topViewHeight = topView.getMeasuredHeight();
		// Snaps to the state's resting place, so expanded or collapsed panels stay put on
		// relayout; a SLIDING panel keeps its last dragged top.
		if (contentTop < 0 || state == PanelState.EXPANDED) {
			contentTop = topViewHeight;
		} else if (state == PanelState.COLLAPSED) {
			contentTop = 0;
		}
		int width = right - left;
		topView.layout(0, contentTop - topViewHeight, width, contentTop);
		contentView.layout(0, contentTop, width, contentTop + (bottom - top));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (contentView != null) {
			// The content is forced to the layout's full size, so at top 0 it covers the whole
			// area.
			contentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!topEnabled || contentView == null) {
			return false;
		}
		// An IllegalArgumentException from ViewDragHelper is caught, and the event is then treated
		// as not intercepted.
		try {
			return dragHelper.shouldInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!topEnabled || contentView == null) {
			return super.onTouchEvent(event);
		}
		try {
			dragHelper.processTouchEvent(event);
		} catch (IllegalArgumentException e) {
			return false;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private void updateState(int top) {
		if (top <= 0) {
			state = PanelState.COLLAPSED;
		} else if (top >= topViewHeight) {
			state = PanelState.EXPANDED;
		} else {
			state = PanelState.SLIDING;
		}
	}

	private class DragCallback extends ViewDragHelper.Callback {
		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// A collapsed content that can still scroll up keeps the gesture for itself.
			return child == contentView && !(state == PanelState.COLLAPSED && ViewCompat.canScrollVertically(contentView, -1));
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			// With topViewHeight 300, a drag to 350 gives 300 and a drag to -20 gives 0.
			return Math.max(0, Math.min(top, topViewHeight));
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			return topViewHeight;
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			contentTop = top;
			// Moves the top view by the gap between its bottom and the new content top; top 200
			// with bottom 300 shifts it up by 100.
			topView.offsetTopAndBottom(top - topView.getBottom());
			updateState(top);
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// Opens on any downward fling, or with no vertical speed when past half way; otherwise
			// closes. With topViewHeight 300, a still release at 160 opens (160 > 150), at 140
			// closes, and any upward fling closes.
			int target = (yvel > 0 || (yvel == 0 && contentTop > topViewHeight / 2)) ? topViewHeight : 0;
			dragHelper.settleCapturedViewAt(releasedChild.getLeft(), target);
			// Leads to computeScroll, which steps the settle each frame until continueSettling
			// returns false.
			invalidate();
		}
	}
}
