/*
 * Dismisses the dialog it is attached to. The host passed to any of the three constructors is kept
 * in one field.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * "Log in?" dialog: the negative button only closes the dialog.
 */
class LoginCancelListener implements DialogInterface.OnClickListener {
    /**
     * Typed as Object so that one field can hold either the fragment or one of the two activities.
     */
    final Object host;

    LoginCancelListener(DiscoveryFragment host) {
        this.host = host;
    }

    LoginCancelListener(FansCityActivity host) {
        this.host = host;
    }

    LoginCancelListener(VideoDetailActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
