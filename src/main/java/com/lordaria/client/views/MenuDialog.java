/*
 * Adds a white input bar at the bottom of the given RelativeLayout, and shows or hides that layout
 * to open and close the bar. show records which row the bar is for and raises the keyboard. A send
 * with non-blank text clears the input and closes the bar, and only after that calls the listener
 * with that row and the trimmed text.
 */
package com.lordaria.client.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The comment bar of a trends list, filled into the given layout: show(position) opens it for
 * that row; the send button hands the row and the typed text to the MenuItemListener.
 */
public class MenuDialog implements View.OnClickListener {

	public interface MenuItemListener {
		void onItemAction(int position, String text);
	}

	private final Activity activity;
	private final RelativeLayout layout;
	private final EditText input;
	private final Button sendButton;
	private final MenuItemListener listener;
	/**
	 * -1 until show is first called; kept after dismiss, so it holds the last opened row.
	 */
	private int position = -1;

	public MenuDialog(Activity activity, RelativeLayout layout, MenuItemListener listener) {
		this.activity = activity;
		this.layout = layout;
		this.listener = listener;
		LinearLayout bar = new LinearLayout(activity);
		bar.setBackgroundColor(Color.WHITE);
		bar.setPadding(8, 8, 8, 8);
		input = new EditText(activity);
		input.setHint("请输入内容");
		sendButton = new Button(activity);
		sendButton.setText("发送");
		sendButton.setOnClickListener(this);
		bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(sendButton);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(bar, lp);
		// A click on the layout itself, outside the input and button, takes the else branch of
		// onClick and closes the bar.
		layout.setOnClickListener(this);
		layout.setVisibility(View.GONE);
	}

	/** Opens the bar for the row at this position, with the keyboard up. */
	public void show(int position) {
		this.position = position;
		layout.setVisibility(View.VISIBLE);
		input.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
	}

	public void dismiss() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard through the input's window token before hiding the bar.
		if (imm != null) imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		layout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == sendButton) {
			String text = input.getText().toString().trim();
			// Blank or whitespace-only input does nothing and leaves the bar open; "  hi " is sent
			// as "hi".
			if (TextUtils.isEmpty(text)) return;
			input.setText("");
			dismiss();
			if (listener != null) listener.onItemAction(position, text);
		} else {
			dismiss();
		}
	}
}
