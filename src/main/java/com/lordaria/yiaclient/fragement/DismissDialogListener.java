/*
 * Dialog button handler that only dismisses the dialog. It keeps the fragment reference but never
 * reads it.
 */
package com.lordaria.yiaclient.fragement;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ActorDynamicFragment fragment;

    DismissDialogListener(ActorDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
