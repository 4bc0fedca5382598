/*
 * Dialog button listener that ignores both the dialog and the button pressed, and reloads the MV
 * data through the activity's loadMvInfo.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class ConfirmDialogListener2 implements DialogInterface.OnClickListener {

    final YinyueMVCommentActivity activity;

    ConfirmDialogListener2(YinyueMVCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadMvInfo();
    }
}
