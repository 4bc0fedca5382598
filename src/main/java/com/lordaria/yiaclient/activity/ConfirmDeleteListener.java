/*
 * Positive-button handler of the delete-post dialog. The dialog is dismissed first, then
 * deleteLiaoba is called with the bid of currentLiaoba, which must be non-null at that point.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * "Delete this topic?" confirmed: the shown post is deleted.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final LiaobaDetailActivity activity;

    ConfirmDeleteListener(LiaobaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.deleteLiaoba(activity.currentLiaoba.getBid());
    }
}
