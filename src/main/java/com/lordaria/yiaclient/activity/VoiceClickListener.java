/*
 * One listener class serves two screens. Each constructor sets exactly one activity field and
 * leaves the other null, and onClick chooses its branch by which field is set. On the picture
 * comment screen the activity's own hide and show methods do the switch; on the video detail
 * screen the listener changes the views itself, using the voice button's Integer tag as the mode.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.yia.yiayule.R;

/**
 * Switches the comment bar between text input (tag 1) and hold-to-talk voice input (tag 2).
 */
class VoiceClickListener implements View.OnClickListener {
    final TupianCommentActivity tupianActivity;
    final VideoDetailActivity videoActivity;

    VoiceClickListener(TupianCommentActivity activity) {
        this.tupianActivity = activity;
        this.videoActivity = null;
    }

    VoiceClickListener(VideoDetailActivity activity) {
        this.tupianActivity = null;
        this.videoActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // A listener made for TupianCommentActivity returns here, so the video code below runs
        // only for the VideoDetailActivity constructor.
        if (tupianActivity != null) {
            if ((Integer) tupianActivity.voiceButton.getTag() == 1) {
                tupianActivity.hideCommentInput();
            } else {
                tupianActivity.showCommentInput();
            }
            return;
        }
        VideoDetailActivity a = videoActivity;
        if ((Integer) a.voiceButton.getTag() == 1) {
            a.voiceButton.setTag(2);
            a.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_jianpan);
            a.commentEditBox.setVisibility(View.GONE);
            a.sendButton.setVisibility(View.GONE);
            a.downSayButton.setVisibility(View.VISIBLE);
            a.shareButton.setVisibility(View.VISIBLE);
            if (a.getWindow().peekDecorView() != null) {
                a.inputMethodManager.hideSoftInputFromWindow(a.commentEditBox.getWindowToken(), 0);
            }
        } else {
            a.voiceButton.setTag(1);
            a.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
            a.commentEditBox.setVisibility(View.VISIBLE);
            a.sendButton.setVisibility(View.VISIBLE);
            a.downSayButton.setVisibility(View.GONE);
            a.shareButton.setVisibility(View.GONE);
            // Unlike the 聊吧 bar, going back to text mode focuses the edit box and toggles the soft
            // keyboard, so the user can type at once.
            a.commentEditBox.requestFocus();
            a.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
