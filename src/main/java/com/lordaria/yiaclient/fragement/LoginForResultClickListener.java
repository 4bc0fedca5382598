/*
 * Positive-button handler for the login prompt shown before subscribing; it starts the login
 * screen for a result with request code 100, the same value as the fragment's loginRequestCode.
 */
package com.lordaria.yiaclient.fragement;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordaria.yiaclient.activity.LoginActivity;

class LoginForResultClickListener implements DialogInterface.OnClickListener {
    final ActorHomeFragment host;

    LoginForResultClickListener(ActorHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(host.getActivity(), LoginActivity.class);
        i.putExtra("source", 2);
        host.startActivityForResult(i, 100);
    }
}
