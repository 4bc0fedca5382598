/*
 * Every refit starts from the size stored at construction and lowers it one pixel at a time. It
 * stops when the text fits the width inside the padding or the size reaches 8 px.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * One-line TextView that shrinks its text size until the text fits its width.
 */
public class AutofitTextView extends TextView {

	private static final float MIN_SIZE_PX = 8f;
	private float maxSize;

	public AutofitTextView(Context context) {
		this(context, null);
	}

	public AutofitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		// Stored once, so each refit starts again from this size and the text can grow back when
		// it gets shorter.
		maxSize = getTextSize();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		refit(getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) refit(w);
	}

	private void refit(int width) {
		int available = width - getPaddingLeft() - getPaddingRight();
		// This skips text set before the constructor stores maxSize (still 0 then) and text set
		// before layout gives a width; onSizeChanged fits the text once the width is known.
		if (available <= 0 || maxSize <= 0) return;
		TextPaint paint = new TextPaint(getPaint());
		float size = maxSize;
		String text = getText().toString();
		paint.setTextSize(size);
		// Example: 20 px text that measures 130 px in a 100 px space drops to 19, 18 and so on,
		// until it measures at most 100 or the size reaches 8.
		while (size > MIN_SIZE_PX && paint.measureText(text) > available) {
			size -= 1;
			paint.setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
