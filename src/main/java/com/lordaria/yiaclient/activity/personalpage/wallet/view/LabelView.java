package com.lordaria.yiaclient.activity.personalpage.wallet.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * TextView drawn as a ribbon rotated 30 degrees across the top-left or top-right corner of a
 * target view, overlaid on that target.
 */
public class LabelView extends TextView {
    public static enum Corner{LEFT_TOP, RIGHT_TOP};

    /**
     * Supplies IDs for wrapper containers. Allocation starts at 1.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);


    private int anchorId;
    private final int leftAngle=-30;
    private final int rightAngle=30;
	private Animation animation=new LabelAnimation(this);

    float translateX;
    float translateY;
    float pivotX;
    float pivotY;
    float rotation;


    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDefaults();
		
		// Filling before and after makes the transform stay in effect outside the animation run.
		// Without it the label would fall back to its unrotated place.
		animation.setFillBefore(true);
		animation.setFillAfter(true);
		animation.setFillEnabled(true);
    }

    @SuppressWarnings("deprecation")
	private void applyDefaults() {
        // Defaults are applied only when the view has no layout params yet.
        if (!(getLayoutParams() instanceof ViewGroup.LayoutParams))  {
            // default layout params
            setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A value of -1 means this label has not created a wrapper. wrapTarget refuses to run
        // again once an ID has been assigned.
        anchorId = -1;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    /**
     * Attach the label top-left or top-right corner of <code>target</code>.
     * It must be called from the same thread your views are
     * instantiated, usually the UI thread.
     *
     * @param target the view on which you want to attach the label
     * @param data the height of the label bar
     * @param corner specify if the label should be on top-left or top-right
     */
    public void attach(final View target,
                       final int data,
                       final Corner corner) {
        if (wrapTarget(target)) {
            final int barHeightDp = data;
            final ViewTreeObserver observer = getViewTreeObserver();
            // Positioning waits for a global layout pass so that measured widths are known.
            observer.addOnGlobalLayoutListener(new LabelLayoutListener(
                    this, barHeightDp, corner, target));
        }
    }

    /**
     * Returns true only when this label was placed beside target. Requires that the label has no
     * parent, target has a parent, and no wrapper was made before.
     */
    private boolean wrapTarget(View target) {
        boolean result = false;

        // a target that is already wrapped is left alone
        if (getParent() ==  null && target != null && target.getParent() != null && anchorId == -1) {

            final ViewGroup parent = (ViewGroup) target.getParent();
            // A FrameLayout already stacks its children, so the label is added on top of target
            // without a wrapper.
            if (target.getParent() instanceof FrameLayout) {
                // special case for FrameLayouts
                ((FrameLayout) target.getParent()).addView(this);
            } else if (target.getParent() instanceof ViewGroup) {

                // The index is taken before removal so the wrapper can take target's place in
                // child order.
                final int targetIndex = parent.indexOfChild(target);

                // create a new anchor ID
                anchorId = nextId();

                // Siblings positioned relative to target's ID are moved onto the wrapper's ID,
                // because target is no longer a direct child.
                if (target.getParent() instanceof RelativeLayout) {
                    // special case for RelativeLayouts
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        if (i != targetIndex) {
                            View sibling = parent.getChildAt(i);
                            // This cast assumes every child of a RelativeLayout carries
                            // RelativeLayout.LayoutParams.
                            RelativeLayout.LayoutParams params =
                                    (RelativeLayout.LayoutParams) sibling.getLayoutParams();
                            for (int index = 0; index < params.getRules().length; index++) {
                                if (params.getRules()[index] == target.getId()) {
                                    params.getRules()[index] = anchorId;
                                }
                            }
                            sibling.setLayoutParams(params);
                        }
                    }
                }

                // remove the target from its original parent,
                // then wrap it in a FrameLayout (the new parent)
                // and finally re-add the target to the the new parent
                parent.removeView(target);

                FrameLayout shadowContainer = new FrameLayout(getContext());
                // The wrapper takes over target's original params, and target then fills the
                // wrapper.
                ViewGroup.LayoutParams params = target.getLayoutParams();
                shadowContainer.setLayoutParams(params);
                target.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                shadowContainer.addView(target);
                // Added after target so the label draws above it.
                shadowContainer.addView(this);
                shadowContainer.setId(anchorId);
                // The wrapper goes back at the original index with the original params.
                parent.addView(shadowContainer, targetIndex, params);
            }

            result = true;
        }

        return result;
    }

    /**
     * Place the Label based on the current parent width and the bar height.
     */
    final void layoutLabel(
            final int parentWidth,
            final int barHeightDp,
            final Corner corner,
            final int newWidthPx,
            final boolean newWidthDp) {
        final int barHeightPx = dpToPx(barHeightDp);
        // When newWidthDp is false, newWidthPx is already in pixels.
        final int newWidth = newWidthDp ? dpToPx(newWidthPx) : newWidthPx;
        // 3.464 is about 2√3 and 1.732 is about √3, matching the 30-degree rotation. For example,
        // parentWidth 300 and bar 20 give (300 - 40) / 3.464 ≈ 75.1, and pivotY ≈ 75.1 + 34.6 =
        // 109.7.
        final float hypotenusePx = (float) ((parentWidth - barHeightPx * 2)
                / 3.464);
        if (corner == Corner.LEFT_TOP) {
            pivotX = -hypotenusePx;
            translateX = pivotX;
            rotation = leftAngle;
        } else if (corner == Corner.RIGHT_TOP) {
            // The pivot sits hypotenusePx beyond the target's right edge, measured from the
            // label's left edge.
            translateX = newWidth + hypotenusePx- parentWidth;
            pivotX =   newWidth + hypotenusePx;
            rotation = rightAngle;
        }
        pivotY = (float) (hypotenusePx + 1.732 * barHeightPx);
        translateY = pivotY;
        // Clearing first makes the animation restart with the new values.
        clearAnimation();
		startAnimation(animation);
		
    }

   
	
    private int dpToPx(final float dp) {
        // Adding 0.5 rounds to the nearest pixel. For example, density 2.75 × 3dp = 8.25, which
        // becomes 8.
        return (int) (getContext().getResources().getDisplayMetrics().density*dp + 0.5f);
    }

    /**
     * Lock-free ID allocator. It wraps to 1 after 0xFFFFFF, so IDs stay positive and clear of
     * resource IDs, which have a non-zero top byte.
     */
    public static int nextId() {
        int id;
        int nextId;
        do {
            id = idCounter.get();
            nextId = id + 1;
            if (nextId > 0xFFFFFF) {
                nextId = 1; // reset overflows
            }
        } while (!idCounter.compareAndSet(id, nextId));
        return id;
    }
}
