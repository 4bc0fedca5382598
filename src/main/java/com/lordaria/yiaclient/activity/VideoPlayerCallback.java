/*
 * Handles the player controls on the video detail screen. Back returns the current comment and
 * like counts to the caller with result code 51 and finishes the activity. The settings button
 * shows the actor settings popup.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;

import com.lordaria.client.views.videoview.VideoControlView;

class VideoPlayerCallback implements VideoControlView.VideoControlListener {
    final NewVideoDetailActivity activity;

    VideoPlayerCallback(NewVideoDetailActivity activity) {
        this.activity = activity;

    }

    @Override
    public void back() {
        Intent data = new Intent();
        data.putExtra("comment", activity.commentCount);
        data.putExtra("support", activity.supportCount);
        activity.setResult(51, data);
        activity.finish();
    }

    @Override
    public void onSettingClick() {
        activity.actorSettingPopup.show();
    }
}
