/*
 * Positive-button handler for the login prompt shown before unsubscribing; it opens the login
 * screen with source 2 as a plain start, so no result comes back to the fragment.
 */
package com.lordaria.yiaclient.fragement;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordaria.yiaclient.activity.LoginActivity;

class LoginClickListener implements DialogInterface.OnClickListener {
    final ActorHomeFragment host;

    LoginClickListener(ActorHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(host.getActivity(), LoginActivity.class);
        i.putExtra("source", 2);
        host.startActivity(i);
    }
}
