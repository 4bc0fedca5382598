/*
 * Builds the overlay in code as a vertical LinearLayout: a translucent top bar, an empty weighted
 * spacer that takes the space in between, and a translucent bottom bar. label() creates each text
 * and adds it to its bar, so call order sets left-to-right order. The package-visible fields let
 * MyVideoView attach its own handlers, and setListener wires only back and settings.
 */
package com.lordaria.client.views.videoview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The controls laid over MyVideoView: a top bar (back, title, settings) and a bottom bar
 * (play/pause, seek bar, time, fullscreen). MyVideoView wires the bottom bar; back and settings
 * go to the VideoControlListener.
 */
public class VideoControlView extends LinearLayout {

	public interface VideoControlListener {
		void back();

		void onSettingClick();
	}

	final TextView backButton;
	final TextView titleText;
	final TextView settingButton;
	final TextView playButton;
	final SeekBar seekBar;
	final TextView timeText;
	final TextView fullscreenButton;

	public VideoControlView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LinearLayout top = new LinearLayout(context);
		top.setGravity(Gravity.CENTER_VERTICAL);
		// Half-transparent black, so the video shows through the bars.
		top.setBackgroundColor(0x80000000);
		backButton = label(context, top, "返回");
		titleText = label(context, top, "");
		// Zero width with weight 1 makes the title fill the space between back and settings; these
		// params replace the ones label() gave it.
		titleText.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		titleText.setSingleLine(true);
		settingButton = label(context, top, "更多");
		addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Zero height with weight 1 pushes the bottom bar to the bottom edge.
		addView(new android.view.View(context), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bottom = new LinearLayout(context);
		bottom.setGravity(Gravity.CENTER_VERTICAL);
		bottom.setBackgroundColor(0x80000000);
		playButton = label(context, bottom, "播放");
		seekBar = new SeekBar(context);
		// The seek bar takes whatever width the labels leave.
		bottom.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		timeText = label(context, bottom, "00:00/00:00");
		fullscreenButton = label(context, bottom, "全屏");
		addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView label(Context context, LinearLayout parent, String text) {
		TextView t = new TextView(context);
		t.setText(text);
		t.setTextColor(Color.WHITE);
		// Padding is in raw pixels, not dp.
		t.setPadding(16, 12, 16, 12);
		parent.addView(t);
		return t;
	}

	/**
	 * Each call replaces both click listeners, and a null listener leaves the buttons doing
	 * nothing.
	 */
	void setListener(final VideoControlListener listener) {
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				if (listener != null) listener.back();
			}
		});
		settingButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				if (listener != null) listener.onSettingClick();
			}
		});
	}
}
