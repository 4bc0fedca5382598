/*
 * Dialog button handler that only closes the dialog. The stored activity is never used, so the
 * screen behind the dialog stays open.
 */
package com.lordaria.yiaclient.activity.music;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final UploadMusicActivity activity;

    DismissDialogListener(UploadMusicActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
