package com.lordaria.client.views.gallery;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Gallery item image with a black shade over it. GalleryFlow darkens the items away from the
 * centre through setShadeAlpha (0 = no shade, 255 = black).
 */
public class InvertedImageView extends ImageView {
	private int shadeAlpha = 0;

	public InvertedImageView(Context context) {
		super(context);
	}

	public InvertedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShadeAlpha(int alpha) {
		int value = Math.max(0, Math.min(255, alpha));
		if (value != shadeAlpha) {
			shadeAlpha = value;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (shadeAlpha > 0) {
			canvas.drawARGB(shadeAlpha, 0, 0, 0);
		}
	}
}
