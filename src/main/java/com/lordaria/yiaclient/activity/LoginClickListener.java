package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Login dialog: the positive button opens the given login screen and closes the dialog screen.
 */
class LoginClickListener implements DialogInterface.OnClickListener {
    final MyDialogActivity activity;
    final Class<?> target;

    LoginClickListener(MyDialogActivity activity, Class<?> target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, target));
        activity.finish();
    }
}
