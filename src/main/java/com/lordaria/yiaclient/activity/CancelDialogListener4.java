/*
 * Dialog button listener for the comment screen that takes no action, so that button only has the
 * dialog's default effect.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class CancelDialogListener4 implements DialogInterface.OnClickListener {

    final NewsCommentActivity activity;

    CancelDialogListener4(NewsCommentActivity newsCommentActivity) {
        this.activity = newsCommentActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }

}
