/*
 * Dialog button listener that cancels the clicked dialog, which dismisses it and fires any cancel
 * listener set on it.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

 class CancelListener2 implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    CancelListener2(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
