/*
 * Starts LoginActivity from whichever host built the listener. Each constructor sets exactly one
 * of fragment and activity and leaves the other null. onClick uses the activity when it is set and
 * otherwise the fragment's activity. The dialog is not dismissed here.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * "Log in?" dialog: the positive button opens the login screen.
 */
class LoginConfirmListener implements DialogInterface.OnClickListener {
    final Fragment fragment;
    final Activity activity;

    LoginConfirmListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    LoginConfirmListener(FansCityActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    LoginConfirmListener(VideoDetailActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A fragment cannot start the screen with its own context, so its hosting activity builds
        // the Intent and starts it.
        Activity host = activity != null ? activity : fragment.getActivity();
        host.startActivity(new Intent(host, LoginActivity.class));
    }
}
