/*
 * Dialog button handler that marks the upload list as online, starts its upload task, and only
 * then closes the dialog.
 */
package com.lordaria.yiaclient.activity.music;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final UploadListActivity activity;

    CancelDialogClickListener(UploadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.updateNetworkState(true);
        this.activity.startUploadTask();
        dialogInterface.dismiss();
    }
}
