/*
 * Negative-button handler for the verification prompt; it only dismisses the dialog and never
 * reads its host.
 */
package com.lordaria.yiaclient.fragement;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final ActorHomeFragment host;

    DismissDialogClickListener(ActorHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    }
}
