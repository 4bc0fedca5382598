package com.lordaria.client.views;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.StyleSpan;

/**
 * Style span for the user names in a comment: the given style (e.g. bold) in the name colour.
 */
public class MyStyleSpan extends StyleSpan {

	private static final int NAME_COLOR = Color.rgb(0x3B, 0x6E, 0xA5);

	public MyStyleSpan(int style) {
		super(style);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(NAME_COLOR);
	}
}
