package com.lordaria.client.views;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yia.yiayule.R;

/**
 * The "more" menu of a work's page, filled into the page's framelayout_actor_setting: the owner
 * gets "删除" (textview_popup_deldete), others "举报" (textview_popup_report). Taps go to the
 * screen's click listener, which dismisses the menu.
 */
public class ActorSettingPopup implements View.OnClickListener {

	private final ViewGroup frame;

	public ActorSettingPopup(View frame, boolean isOwner, View.OnClickListener listener) {
		this.frame = (ViewGroup) frame;
		LinearLayout panel = new LinearLayout(frame.getContext());
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		TextView item = new TextView(frame.getContext());
		item.setId(isOwner ? R.id.textview_popup_deldete : R.id.textview_popup_report);
		item.setText(isOwner ? "删除" : "举报");
		item.setTextColor(Color.BLACK);
		item.setTextSize(16);
		item.setGravity(Gravity.CENTER);
		item.setPadding(40, 28, 40, 28);
		item.setOnClickListener(listener);
		panel.addView(item);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		this.frame.addView(panel, lp);
		this.frame.setBackgroundColor(0x80000000);
		this.frame.setOnClickListener(this);
		this.frame.setVisibility(View.GONE);
	}

	public void show() {
		frame.setVisibility(View.VISIBLE);
	}

	public void dismiss() {
		frame.setVisibility(View.GONE);
	}

	/** A tap outside the menu closes it. */
	@Override
	public void onClick(View v) {
		dismiss();
	}
}
