/*
 * Reacts to MyVideoView fullscreen toggles on VideoCommentActivity. Entering fullscreen hides the
 * user controls, abstract text, bottom view and include_title view, and leaving it shows all four
 * again.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.views.videoview.MyVideoView;

class VideoFullscreenListener implements MyVideoView.FullscreenListener {

    final VideoCommentActivity activity;

    VideoFullscreenListener(VideoCommentActivity videoCommentActivity) {
        activity = videoCommentActivity;
    }

    @Override
    public void onFullscreenToggle(Boolean fullscreen) {
        // The Boolean is unboxed, so a null argument throws. Both branches touch the same four
        // views, which keeps them in step.
        if (fullscreen) {
            activity.userControlLayout.setVisibility(View.GONE);
            activity.abstractText.setVisibility(View.GONE);
            activity.bottomView.setVisibility(View.GONE);
            activity.findViewById(R.id.include_title).setVisibility(View.GONE);
        } else {
            activity.userControlLayout.setVisibility(View.VISIBLE);
            activity.abstractText.setVisibility(View.VISIBLE);
            activity.bottomView.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.include_title).setVisibility(View.VISIBLE);
        }
    }
}
