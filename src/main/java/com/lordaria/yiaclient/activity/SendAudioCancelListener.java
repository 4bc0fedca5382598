/*
 * Acts as a dialog button listener whose click does nothing, so pressing the button only triggers
 * the dialog's own handling.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class SendAudioCancelListener implements DialogInterface.OnClickListener {
    final SendAudioImageActivity activity;

    SendAudioCancelListener(SendAudioImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
