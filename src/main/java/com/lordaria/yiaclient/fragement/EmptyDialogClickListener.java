/*
 * Negative-button handler for the login prompt that does nothing; an AlertDialog closes by itself
 * after a button press.
 */
package com.lordaria.yiaclient.fragement;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final ActorHomeFragment host;

    EmptyDialogClickListener(ActorHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
