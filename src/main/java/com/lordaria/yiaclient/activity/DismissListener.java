/*
 * Finishes the hosting dialog activity when its alert dialog is cancelled, so the activity does
 * not stay open after the alert goes away.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * Alert dialog cancelled: the dialog screen closes.
 */
class DismissListener implements DialogInterface.OnCancelListener {
    final MyDialogActivity activity;

    DismissListener(MyDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
