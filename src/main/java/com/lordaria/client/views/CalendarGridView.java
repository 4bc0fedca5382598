/*
 * Sets up a seven-column grid whose columns stretch to share the full width.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.GridView;

/**
 * The day grid of one calendar month: seven columns, no gaps, no selector.
 */
public class CalendarGridView extends GridView {

	public CalendarGridView(Context context) {
		super(context);
		setNumColumns(7);
		setStretchMode(STRETCH_COLUMN_WIDTH);
		setGravity(Gravity.CENTER);
		// One-pixel spacing lets the grey background show between the day cells as grid lines.
		setHorizontalSpacing(1);
		setVerticalSpacing(1);
		// A transparent selector shows no highlight on a pressed cell.
		setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
		setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD));
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
