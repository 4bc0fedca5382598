/*
 * Opens MusicPlayerActivity from YinyueActivity, passing the binder's current position and
 * duration and the pending uid.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.views.MusicPlayerActivity;

class YinyuePlayerOpenListener implements View.OnClickListener {

    final YinyueActivity activity;

    YinyuePlayerOpenListener(YinyueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MusicPlayerActivity.class);
        // Needs a connected service, because playerBinder is read here.
        intent.putExtra("current_position", activity.playerBinder.getCurrentPosition());
        intent.putExtra("duration", activity.playerBinder.getDuration());
        intent.putExtra("yuid", activity.currentUid);
        // The uid is cleared after it is put in the intent, so it is sent only once.
        activity.currentUid = null;
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.glide_left_in, R.anim.glide_left_out);
    }

}
