/*
 * Opens LoginActivity from the comment screen and replaces the default transition with a slide
 * from the left.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.yia.yiayule.R;

/**
 * "Log in to comment?" confirmed: the login screen opens.
 */
class LoginPositiveListener implements DialogInterface.OnClickListener {
    final TupianCommentActivity activity;

    LoginPositiveListener(TupianCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // This must come right after startActivity, because the override applies only to that
        // launch.
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
