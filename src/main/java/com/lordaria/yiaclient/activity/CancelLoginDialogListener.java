package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * Negative button of a LiaobaDetailActivity dialog: only closes the dialog.
 */
class CancelLoginDialogListener implements DialogInterface.OnClickListener {
    final LiaobaDetailActivity activity;

    CancelLoginDialogListener(LiaobaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
