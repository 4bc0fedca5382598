/*
 * Dialog button listener whose onClick does nothing, so pressing the button leaves only the
 * dialog's own handling, such as closing.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class IgnoreDialogListener implements DialogInterface.OnClickListener {

    final YinyueMVCommentActivity activity;

    IgnoreDialogListener(YinyueMVCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
