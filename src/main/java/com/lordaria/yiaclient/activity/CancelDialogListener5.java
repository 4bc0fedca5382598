/*
 * Dialog button listener that holds a VideoCommentActivity, but its onClick runs no action of its
 * own.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class CancelDialogListener5 implements DialogInterface.OnClickListener{

    final VideoCommentActivity activity;

    CancelDialogListener5(VideoCommentActivity videoCommentActivity) {
        activity = videoCommentActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
