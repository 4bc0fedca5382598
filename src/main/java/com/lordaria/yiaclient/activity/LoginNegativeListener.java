package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * "Log in to comment?" declined: only the dialog closes.
 */
class LoginNegativeListener implements DialogInterface.OnClickListener {
    final TupianCommentActivity activity;

    LoginNegativeListener(TupianCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
