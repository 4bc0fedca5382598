/*
 * Positive-button handler for the login prompt shown before sending an invitation; it opens the
 * login screen with source 2 and expects no result back.
 */
package com.lordaria.yiaclient.fragement;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordaria.yiaclient.activity.LoginActivity;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final ActorHomeFragment host;

    LoginDialogClickListener(ActorHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(host.getActivity(), LoginActivity.class);
        i.putExtra("source", 2);
        host.startActivity(i);
    }
}
