/*
 * Supplies wheel items as styled TextViews: getItemView checks the index against getItemsCount,
 * reuses a cached TextView or makes one, fills it from the subclass's getItemText, then applies
 * the shared padding, size, colour and bold sans-serif font. Subclasses supply getItemText and
 * override getItemCount, which is 0 by default.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the wheel adapters: each item is a centred one-line TextView showing getItemText.
 */
public abstract class AbstractWheelAdapter {
	protected Context context;
	private int textSize = 24;
	private int textColor = 0xFF101010;

	protected AbstractWheelAdapter(Context context) {
		this.context = context;
	}

	public abstract CharSequence getItemText(int index);

	/** Number of items the wheel shows. */
	public int getItemsCount() {
		// Delegates to getItemCount, so a subclass that overrides neither shows an empty wheel and
		// getItemView returns null for every index.
		return getItemCount();
	}

	public int getItemCount() {
		return 0;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setLines(1);
		view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
	}

	public View getItemView(int index, View cachedView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
		CharSequence text = getItemText(index);
		view.setText(text == null ? "" : text);
		// 8 dp in pixels; at density 2.0 that is 16 px above and below the text.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, pad, 0, pad);
		// Styling runs on every bind, so a reused view picks up a text size set since it was first
		// built.
		configureTextView(view);
		return view;
	}
}
