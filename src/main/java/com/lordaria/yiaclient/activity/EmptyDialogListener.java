/*
 * Dialog button listener whose click does nothing, for a button that needs a listener but has no
 * effect of its own.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

 class EmptyDialogListener implements DialogInterface.OnClickListener {
    final SettingItemActivity activity;

    EmptyDialogListener(SettingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
