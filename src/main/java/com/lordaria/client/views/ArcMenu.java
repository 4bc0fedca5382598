/*
 * Keeps the toggle as the last child and stacks every added item under it at the same bottom-right
 * spot. unfold() spreads the items by translation alone, and fold() resets those translations and
 * hides the items. The expanded flag decides which of the two a tap on the toggle runs.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A round "+" button in the bottom-right corner; a tap fans its items out on a quarter circle
 * above and left of it, another tap (or a tap on an item) folds them back.
 */
public class ArcMenu extends FrameLayout implements View.OnClickListener {

	private final TextView toggle;
	private boolean expanded;
	private int itemCount;

	public ArcMenu(Context context) {
		this(context, null);
	}

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		toggle = new TextView(context);
		toggle.setText("+");
		toggle.setTextSize(28);
		toggle.setTextColor(Color.WHITE);
		toggle.setGravity(Gravity.CENTER);
		GradientDrawable round = new GradientDrawable();
		round.setShape(GradientDrawable.OVAL);
		round.setColor(Color.rgb(0xE0, 0x40, 0x40));
		toggle.setBackgroundDrawable(round);
		toggle.setOnClickListener(this);
		addView(toggle, new LayoutParams(dp(48), dp(48), Gravity.BOTTOM | Gravity.RIGHT));
	}

	private int dp(int v) {
		// Rounds to the nearest pixel: dp(110) at density 1.33 is 146.3 plus 0.5, cast down to
		// 146.
		return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
	}

	public int getItemCount() {
		return itemCount;
	}

	/** Adds an item; a tap on it folds the menu and then runs the listener. */
	public void addItem(final View item, final OnClickListener listener) {
		// unfold() spaces the angles by this count, so it has to equal the number of children
		// other than the toggle.
		itemCount++;
		item.setVisibility(GONE);
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fold();
				if (listener != null) listener.onClick(v);
			}
		});
		// Inserting at getChildCount() - 1 puts the item just before the toggle, so the toggle
		// stays last and is drawn above the items.
		addView(item, getChildCount() - 1, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.RIGHT));
	}

	@Override
	public void onClick(View v) {
		if (expanded) fold();
		else unfold();
	}

	private void unfold() {
		expanded = true;
		int radius = dp(110);
		int n = itemCount;
		for (int i = 0, k = 0; i < getChildCount(); i++) {
			View item = getChildAt(i);
			if (item == toggle) continue;
			// Angles run evenly from 0 to π/2. With three items, k gives 0, π/4 and π/2, so the
			// items go left, up-left and straight up. A single item gets π/4, the diagonal.
			double angle = n > 1 ? Math.PI / 2 * k / (n - 1) : Math.PI / 4;
			k++;
			item.setVisibility(VISIBLE);
			// The translation restarts at zero, so each unfold animates out from the toggle's
			// spot.
			item.setTranslationX(0);
			item.setTranslationY(0);
			// Negative x and y move the item left and up from the corner by radius·cos and
			// radius·sin.
			item.animate().translationX((float) (-radius * Math.cos(angle)))
					.translationY((float) (-radius * Math.sin(angle))).setDuration(250).start();
		}
		toggle.animate().rotation(45).setDuration(250).start();
	}

	private void fold() {
		expanded = false;
		for (int i = 0; i < getChildCount(); i++) {
			View item = getChildAt(i);
			if (item == toggle) continue;
			item.animate().translationX(0).translationY(0).setDuration(200).start();
			item.setVisibility(GONE);
		}
		toggle.animate().rotation(0).setDuration(200).start();
	}
}
