package com.lordaria.yiaclient.activity.job;

import android.content.DialogInterface;

class TimeCancelListener implements DialogInterface.OnClickListener {
    final SendInvitationLetterActivity activity;

    TimeCancelListener(SendInvitationLetterActivity paramSendInvitationLetterActivity) {
        activity = paramSendInvitationLetterActivity;
    }

    /**
     * Cancel leaves the selected times unchanged and only resets the two flags.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        activity.ignoredFlag2 = false;
        activity.timePickerShown = false;
        paramDialogInterface.dismiss();
    }
}
