/*
 * Dialog button handler that finishes the Authorize activity whichever button was pressed.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final Authorize authorize;

    ExitDialogClickListener(Authorize authorize){
        this.authorize = authorize;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        authorize.finish();
    }
}
