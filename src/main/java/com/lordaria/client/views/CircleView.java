/*
 * onLayout places the children by angle, and the animations change only translation and alpha, so
 * the laid-out places stay fixed. pullOut and shrink both run animateChildren, which attaches the
 * finish callback to the last child's animation.
 */
package com.lordaria.client.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out evenly on a circle around its centre. pullOut() moves them out from the
 * centre and fades them in; shrink() pulls them back and fades them out. The listener hears when
 * either has finished.
 */
public class CircleView extends ViewGroup {

	public interface OnCircleListener {
		void onCircleExpanded();

		void onCircleCollapsed();
	}

	private static final int DURATION = 400;
	private OnCircleListener listener;

	public CircleView(Context context) {
		super(context);
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCircleHandleCallback(OnCircleListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured with no limit, so each takes its own wanted size; the group itself
		// takes the size its parent allows.
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int cx = (r - l) / 2, cy = (b - t) / 2;
		int maxChild = 0;
		for (int i = 0; i < count; i++) {
			maxChild = Math.max(maxChild, Math.max(getChildAt(i).getMeasuredWidth(), getChildAt(i).getMeasuredHeight()));
		}
		// Taking half the largest child off the radius keeps every child inside the bounds. A
		// group smaller than its children gets radius 0, and all of them sit at the centre.
		double radius = Math.max(0, Math.min(cx, cy) - maxChild / 2.0);
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// The first child sits at the top (-π/2) and the rest follow clockwise, since screen y
			// grows downward. Example: four 60 px children in 300×300 give centre 150 and radius
			// 120; child 1 at angle 0 has its centre at (270, 150).
			double angle = -Math.PI / 2 + 2 * Math.PI * i / count;
			int x = cx + (int) (radius * Math.cos(angle)) - child.getMeasuredWidth() / 2;
			int y = cy + (int) (radius * Math.sin(angle)) - child.getMeasuredHeight() / 2;
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}

	/** Moves the children from the centre out to their places on the circle. */
	public void pullOut() {
		animateChildren(true);
	}

	/** Pulls the children back into the centre. */
	public void shrink() {
		animateChildren(false);
	}

	private void animateChildren(final boolean out) {
		int count = getChildCount();
		if (count == 0) {
			// With no children there is nothing to animate, so the listener is told at once.
			notifyDone(out);
			return;
		}
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// dx and dy lead from the child's laid-out centre to the group's centre, so a
			// translation of (dx, dy) puts the child in the middle.
			float dx = getWidth() / 2f - (child.getLeft() + child.getWidth() / 2f);
			float dy = getHeight() / 2f - (child.getTop() + child.getHeight() / 2f);
			if (out) {
				// Pulling out first jumps each child to the centre, then animates its translation
				// back to zero.
				child.setTranslationX(dx);
				child.setTranslationY(dy);
			}
			child.animate().translationX(out ? 0 : dx).translationY(out ? 0 : dy).alpha(out ? 1 : 0)
					.setDuration(DURATION).setListener(i == count - 1 ? new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							notifyDone(out);
						}
					} : null).start();
		}
	}

	private void notifyDone(boolean out) {
		if (listener == null) return;
		if (out) listener.onCircleExpanded();
		else listener.onCircleCollapsed();
	}
}
