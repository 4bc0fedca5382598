/*
 * Cancel button of the invitation time picker: it clears ignoredFlag2 and timePickerShown on the
 * activity and dismisses the dialog, leaving the selected times as they were.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.DialogInterface;

class TimeCancelListener implements DialogInterface.OnClickListener {
    final SendInvitationLetterActivity activity;

    TimeCancelListener(SendInvitationLetterActivity invitationActivity) {
        activity = invitationActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.ignoredFlag2 = false;
        activity.timePickerShown = false;
        dialog.dismiss();
    }
}
