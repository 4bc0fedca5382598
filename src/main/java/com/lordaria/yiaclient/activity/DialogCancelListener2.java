/*
 * Closes the hosting dialog activity when its login dialog is cancelled, so cancelling also leaves
 * the screen that showed the dialog.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * Login dialog cancelled: the dialog screen closes.
 */
class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    final MyDialogActivity activity;

    DialogCancelListener2(MyDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
