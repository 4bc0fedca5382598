/*
 * Dialog button handler whose click changes no fragment state.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final ActorHomeFragment host;

    NoOpDialogClickListener(ActorHomeFragment par) {
        host = par;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
