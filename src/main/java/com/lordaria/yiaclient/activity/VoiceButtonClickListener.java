/*
 * Flips the 聊吧 detail screen's comment bar between typing and voice modes. The voice button's
 * Integer tag is the only record of the current mode.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.yia.yiayule.R;

/**
 * Switches the 聊吧 comment bar between text input (tag 1) and hold-to-talk voice input (tag 2).
 */
class VoiceButtonClickListener implements View.OnClickListener {
	final LiaobaDetailActivity activity;

	VoiceButtonClickListener(LiaobaDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must already hold an Integer, because the unboxing cast fails on a null tag. Any
		// value other than 1 counts as voice mode and switches back to text.
		if ((Integer) activity.voiceButton.getTag() == 1) {
			activity.voiceButton.setTag(2);
			activity.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_jianpan);
			activity.commentInput.setVisibility(View.GONE);
			activity.sendButton.setVisibility(View.GONE);
			activity.playVoiceButton.setVisibility(View.VISIBLE);
			activity.shareButton.setVisibility(View.VISIBLE);
			// The keyboard is hidden only when the window has a decor view. Going back to text
			// mode does not reopen it.
			if (activity.getWindow().peekDecorView() != null) {
				activity.inputMethodManager.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
			}
		} else {
			activity.voiceButton.setTag(1);
			activity.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
			activity.commentInput.setVisibility(View.VISIBLE);
			activity.sendButton.setVisibility(View.VISIBLE);
			activity.playVoiceButton.setVisibility(View.GONE);
			activity.shareButton.setVisibility(View.GONE);
		}
	}
}
