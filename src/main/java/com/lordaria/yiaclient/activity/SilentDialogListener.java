/*
 * Dialog button listener whose onClick returns at once, so pressing the button triggers nothing
 * beyond the dialog's own handling.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class SilentDialogListener implements DialogInterface.OnClickListener {

    final YinyueMVCommentActivity activity;

    SilentDialogListener(YinyueMVCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        return;
    }
}
