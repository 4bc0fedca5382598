/*
 * Builds a fixed header: a vertical, centred LinearLayout with 24 px top and bottom padding
 * holding one dark grey 16 sp title, and nothing in it changes after construction.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header of the recommended-artists list of the registration guide.
 */
public class GuideHeaderView extends LinearLayout {

	public GuideHeaderView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setPadding(0, 24, 0, 24);
		TextView title = new TextView(context);
		title.setText("推荐关注");
		title.setTextColor(Color.DKGRAY);
		title.setTextSize(16);
		addView(title);
	}
}
