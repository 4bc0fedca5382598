/*
 * Dialog button handler that opens LoginActivity from the fragment's activity with the extra
 * "source" set to 2.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectListener implements DialogInterface.OnClickListener {
    final ActorHomeFragment host;

    LoginRedirectListener(ActorHomeFragment par) {
        host = par;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(host.getActivity(), LoginActivity.class);
        intent.putExtra("source", 2);
        host.startActivity(intent);
    }
}
