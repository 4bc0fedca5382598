package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Confirm dialog cancelled (back, outside tap): answers RESULT_CANCELED and closes the dialog screen.
 */
class CancelListener implements DialogInterface.OnCancelListener {
    final MyDialogActivity activity;

    CancelListener(MyDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
