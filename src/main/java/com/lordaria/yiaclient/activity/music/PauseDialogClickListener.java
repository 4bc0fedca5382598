/*
 * Dialog button handler that closes the dialog and sets this upload's stored record to "pause" for
 * the current user.
 */
package com.lordaria.yiaclient.activity.music;

import android.content.DialogInterface;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.domain.UploadInfo;

class PauseDialogClickListener implements DialogInterface.OnClickListener {
    final UploadListActivity activity;
    final UploadInfo info;

    PauseDialogClickListener(UploadListActivity activity, UploadInfo uploadInfo) {
        this.activity = activity;
        this.info = uploadInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Only the stored status changes here; the upload service itself is not called.
        this.activity.uploadDao.update(AppConfig.uid, this.info.filepath, "pause");
    }
}
