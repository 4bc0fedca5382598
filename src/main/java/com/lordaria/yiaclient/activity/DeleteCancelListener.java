/*
 * Negative-button handler shared by the video comment and video detail screens. The host is stored
 * only as an Object and is not used by onClick.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * "Delete this video?" answered no: only the dialog closes.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
    final Object host;

    DeleteCancelListener(VideoCommentActivity host) {
        this.host = host;
    }

    DeleteCancelListener(VideoDetailActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
