/*
 * Holds one clamped progress value. Every setter goes through setProgress, which asks for a
 * redraw. onDraw then paints the full grey ring and lays the orange arc over it.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress of the voice player: a grey circle with an arc drawn over it, from the top,
 * clockwise. Progress runs from 0 to getMax() (360, one degree per step).
 */
public class ArcProgressbar extends View {
	private static final int MAX = 360;
	private int progress = 0;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public ArcProgressbar(Context context) {
		this(context, null);
	}

	public ArcProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both strokes are 3 dp wide, scaled by the screen density.
		float stroke = 3 * getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(stroke);
		ringPaint.setColor(0xFFDDDDDD);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(stroke);
		arcPaint.setColor(0xFFFF6600);
	}

	public int getMax() {
		return MAX;
	}

	public int getMaxProgress() {
		return MAX;
	}

	public int getProgress() {
		return progress;
	}

	/** Values outside 0..getMax() are clamped. */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(MAX, progress));
		// postInvalidate lets the progress be set from a non-UI thread as well as the main one.
		postInvalidate();
	}

	public void setCurrentProgress(int progress) {
		setProgress(progress);
	}

	public void updateProgress(int progress) {
		setProgress(progress);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insetting by half the stroke keeps the stroke inside the view. The square side is the
		// shorter of width and height, so a wide view draws its ring at the left.
		float inset = ringPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		oval.set(inset, inset, size - inset, size - inset);
		canvas.drawArc(oval, 0, 360, false, ringPaint);
		// The arc starts at -90 degrees, which is 12 o'clock. Progress 90 of 360 sweeps 90
		// degrees, a quarter of the ring.
		canvas.drawArc(oval, -90, progress * 360f / MAX, false, arcPaint);
	}
}
