/*
 * Click handler that records a play of the current MV and then opens mvUrl in the landscape web
 * view activity.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.TimeFormatter;

class PlayMvClickListener implements View.OnClickListener {

    final YinyueMVCommentActivity activity;

    PlayMvClickListener(YinyueMVCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A failure while recording the play is only printed, so the player opens either way;
        // mvUrl has to be set by LoadMvTask first.
        try {
            activity.runInBackground("4", activity.mvBean.getMvid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        TimeFormatter.startActivity(activity, WebViewActivityLandscape.class, activity.mvUrl, "PLAY_URL");
    }
}
