/*
 * Rotates a view about its centre while moving it along a straight line. The constructor stores
 * pixel offsets and a degree range and fixes the pivot at half the view's width and height. The
 * framework runs initialize before the first frame, which resolves these inputs into pixels, and
 * applyTransformation builds each frame's matrix from them.
 */
package com.lordaria.client.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateTranslateAnimation extends Animation {
	/**
	 * pivotX, pivotY, fromX, toX, fromY and toY are pixel values set by initialize; the Type and
	 * Value fields keep the constructor's inputs.
	 */
	private float pivotY;
	private float pivotX;
	private int fromYType;
	private int fromXType;
	private float toY;
	private float fromY;
	private float fromX;
	private float toX;
	private int toXType;
	private int toYType;
	private float fromXValue;
	private float toYValue;
	private float toXValue;
	private float fromYValue;
	private int pivotXType;
	private int pivotYType;
	private float pivotXValue;
	private float pivotYValue;
	private float fromDegrees;
	private float toDegrees;

	public RotateTranslateAnimation(float fromXValue, float toXValue,
			float fromYValue, float toYValue, float fromDegrees,
			float toDegrees) {
		this.fromXValue = 0.0f;
		this.toXValue = 0.0f;
		this.fromYValue = 0.0f;
		this.toYValue = 0.0f;
		this.pivotXType = Animation.ABSOLUTE;
		this.pivotYType = Animation.ABSOLUTE;
		this.pivotXValue = 0.0f;
		this.pivotYValue = 0.0f;
		this.fromXValue = fromXValue;
		this.toXValue = toXValue;
		this.fromYValue = fromYValue;
		this.toYValue = toYValue;
		fromXType = ABSOLUTE;
		toXType = ABSOLUTE;
		fromYType = ABSOLUTE;
		toYType = ABSOLUTE;
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		// The pivot is half the view's own size; e.g. a 100×60 view pivots at (50, 30).
		pivotXValue = 0.5f;
		pivotXType = Animation.RELATIVE_TO_SELF;
		pivotYValue = 0.5f;
		pivotYType = Animation.RELATIVE_TO_SELF;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		// The angle is linear in interpolatedTime: going from 0 to 90 degrees, time 0.5 gives 45.
		float degrees = fromDegrees
				+ (toDegrees - fromDegrees) * interpolatedTime;
		// Both pivots are zero only for a zero-sized view, and there rotating about the origin
		// gives the same matrix.
		if (pivotX == 0.0f && pivotY == 0.0f) {
			transformation.getMatrix().setRotate(degrees);
		} else {
			transformation.getMatrix().setRotate(degrees, pivotX, pivotY);
		}

		float dx = fromX;
		float dy = fromY;

		if (fromX != toX) {
			dx = fromX + ((toX - fromX) * interpolatedTime);
		}
		if (fromY != toY) {
			dy = fromY + ((toY - fromY) * interpolatedTime);
		}

		// postTranslate moves after rotating, so the offset runs along unrotated axes; e.g. fromX
		// 0 and toX 200 at time 0.5 give dx 100.
		transformation.getMatrix().postTranslate(dx, dy);
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		fromX = resolveSize(fromXType, fromXValue, width, parentWidth);
		toX = resolveSize(toXType, toXValue, width, parentWidth);
		fromY = resolveSize(fromYType, fromYValue, height, parentHeight);
		toY = resolveSize(toYType, toYValue, height, parentHeight);
		pivotX = resolveSize(pivotXType, pivotXValue, width,
				parentWidth);
		pivotY = resolveSize(pivotYType, pivotYValue, height,
				parentHeight);
	}
}
