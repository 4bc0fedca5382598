package com.lordaria.client.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar of a home page, a map marker or a letter: an ImageView clipped to a circle.
 */
public class HomeImage extends ImageView {

	private final Path clip = new Path();

	public HomeImage(Context context) {
		super(context);
	}

	public HomeImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
