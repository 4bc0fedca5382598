package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Confirm dialog: the positive button answers RESULT_OK and closes the dialog screen.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final MyDialogActivity activity;

    ConfirmClickListener(MyDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
