/*
 * Click handler that calls switchToVoiceInput unless the voice button's tag is 1, the value set by
 * WeiboDetailReplyActionListener.onReply.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class WeiboDetailReplyClickListener implements View.OnClickListener {

    final WeiboDetailActivity activity;

    WeiboDetailReplyClickListener(WeiboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Precondition: the tag must already be set to an Integer, or the cast and unboxing throw.
        if ((Integer) activity.voiceButton.getTag() != 1) {
            activity.switchToVoiceInput();
        }
    }

}
