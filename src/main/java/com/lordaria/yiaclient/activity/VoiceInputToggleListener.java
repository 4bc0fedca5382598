/*
 * Switches the comment bar between text and voice input. The voice button's Integer tag holds the
 * mode: 1 means text mode is showing, so a click moves to voice mode with tag 2. Voice mode shows
 * the keyboard icon and the record and share buttons, hides the text box and send button, and
 * hides the keyboard. Any other tag goes back to text mode with tag 1. The tag must be set to an
 * Integer before the first click, or the unboxing fails.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.yia.yiayule.R;

// 切换语音输入按钮
class VoiceInputToggleListener implements View.OnClickListener {
    final MyTopicDetailActivity activity;

    VoiceInputToggleListener(MyTopicDetailActivity myTopicDetailActivity) {
        activity = myTopicDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if ((Integer) activity.voiceButton.getTag() == 1) {
            activity.voiceButton.setTag(2);

            activity.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_jianpan);

            activity.commentEditBox.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.GONE);
            activity.downSayButton.setVisibility(View.VISIBLE);
            activity.shareButton.setVisibility(View.VISIBLE);

            // 隐藏软键盘
            if (activity.getWindow().peekDecorView() != null) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the edit box's window token; this runs only when the decor view exists.
                imm.hideSoftInputFromWindow(activity.commentEditBox.getWindowToken(), 0);
            }
        } else {
            activity.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
            activity.voiceButton.setTag(1);

            activity.commentEditBox.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.downSayButton.setVisibility(View.GONE);
            activity.shareButton.setVisibility(View.GONE);
        }
    }
}
