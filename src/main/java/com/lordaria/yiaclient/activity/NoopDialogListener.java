/*
 * Dialog button listener with an empty onClick, so the button does nothing beyond the dialog's own
 * handling.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {

    final YinyueMVCommentActivity activity;

    NoopDialogListener(final YinyueMVCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
