/*
 * Darkens the image while the view is pressed by laying a translucent black colour filter over it,
 * and clears the filter when the press ends.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that is shaded darker while pressed.
 */
public class ShadeImageView extends ImageView {

	public ShadeImageView(Context context) {
		super(context);
	}

	public ShadeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Alpha 0x60 of 255 is about 38% black; SRC_ATOP tints only where the image has pixels.
		if (isPressed()) setColorFilter(Color.argb(0x60, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
		else clearColorFilter();
	}
}
