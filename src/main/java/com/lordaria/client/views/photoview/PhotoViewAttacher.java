/*
 * Drives an ImageView's image matrix from touch gestures. The matrix is base, which fits the
 * drawable centred in the view, followed by zoom, which the gestures change; apply() multiplies
 * the two into draw and sets it on the view. Each touch goes to a ScaleGestureDetector for pinches
 * and to a GestureDetector for drags, double taps and confirmed single taps. update() refits base
 * and clears zoom, and runs again whenever the view's size changes.
 */
package com.lordaria.client.views.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom and pan for an ImageView: pinch to zoom (1x to 3x), double tap to switch 1x/2x, drag to
 * move a zoomed photo. The photo starts fitted to the view. A single tap goes to the
 * OnPhotoTapListener with the tap's place on the photo (0..1).
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	private static final float MAX_SCALE = 3f;
	private final ImageView imageView;
	private final Matrix base = new Matrix();
	private final Matrix zoom = new Matrix();
	private final Matrix draw = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private OnPhotoTapListener tapListener;
	private View.OnClickListener clickListener;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		// setImageMatrix has an effect only with the MATRIX scale type.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector d) {
						float s = getScale();
						// Clamps each step so the zoom scale stays between 1 and 3: at scale 2.5,
						// a pinch factor of 1.5 is cut to 3 / 2.5 = 1.2.
						float factor = Math.max(1f / s, Math.min(d.getScaleFactor(), MAX_SCALE / s));
						zoom.postScale(factor, factor, d.getFocusX(), d.getFocusY());
						apply();
						return true;
					}
				});
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down lets the detector go on to report drags and taps for the
				// gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// dx and dy are positive when the finger moves left or up, so they are negated to
				// move the photo with the finger; at scale 1, apply() resets zoom, so an unzoomed
				// photo stays in place.
				zoom.postTranslate(-dx, -dy);
				apply();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// A photo zoomed past 1.01 returns to its fitted view; otherwise it doubles around
				// the tap point.
				if (getScale() > 1.01f) {
					zoom.reset();
				} else {
					zoom.postScale(2f, 2f, e.getX(), e.getY());
				}
				apply();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				onTap(e.getX(), e.getY());
				return true;
			}
		});
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		tapListener = listener;
	}

	void setOnClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	/** Fits the current drawable into the view again, unzoomed. */
	public void update() {
		Drawable d = imageView.getDrawable();
		base.reset();
		zoom.reset();
		int vw = imageView.getWidth(), vh = imageView.getHeight();
		if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()), new RectF(0, 0, vw, vh),
					Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	private float getScale() {
		float[] v = new float[9];
		zoom.getValues(v);
		// zoom only ever receives uniform scales and translations, so its X scale entry is the
		// zoom level.
		return v[Matrix.MSCALE_X];
	}

	private void apply() {
		// Resetting at or below scale 1.001 also drops any pan, so an unzoomed photo snaps back to
		// its fitted place.
		if (getScale() <= 1.001f) zoom.reset();
		draw.set(base);
		draw.postConcat(zoom);
		imageView.setImageMatrix(draw);
	}

	private void onTap(float x, float y) {
		// The click listener runs on every confirmed tap, even one outside the photo.
		if (clickListener != null) clickListener.onClick(imageView);
		if (tapListener == null) return;
		Drawable d = imageView.getDrawable();
		if (d == null) return;
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		// Maps the drawable's bounds into view coordinates through the current draw matrix.
		draw.mapRect(rect);
		if (rect.width() > 0 && rect.height() > 0 && rect.contains(x, y)) {
			// Gives the tap as a fraction of the photo shown: a tap at x = 150 on a photo drawn
			// from 100 to 300 gives 0.25.
			tapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// While the photo is zoomed, the parent is asked not to intercept, so drags pan the photo
		// instead.
		if (getScale() > 1.01f && v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(true);
		// Consuming every event lets the detectors see the whole gesture.
		return true;
	}

	@Override
	public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
		// Refits only when the width or height changes, not when the view merely moves.
		if (r - l != or - ol || b - t != ob - ot) update();
	}
}
