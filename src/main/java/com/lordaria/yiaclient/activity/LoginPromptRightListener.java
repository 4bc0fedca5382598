package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Log in now?" before (un)subscribing on an actor's page: opens the login screen.
 */
class LoginPromptRightListener implements DialogInterface.OnClickListener {
    final ActorHomeFragment host;

    LoginPromptRightListener(ActorHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.startActivity(new Intent(host.getActivity(), LoginActivity.class));
    }
}
