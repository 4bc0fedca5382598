/*
 * Cancel button of the date picker dialog: it resets ignoredFlag and datePickerShown on
 * SendInvitationLetterActivity to false and closes the dialog.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.DialogInterface;

class DateCancelListener implements DialogInterface.OnClickListener {

    final SendInvitationLetterActivity activity;

    DateCancelListener(SendInvitationLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.ignoredFlag = false;
        activity.datePickerShown = false;
        dialog.dismiss();
    }

}
