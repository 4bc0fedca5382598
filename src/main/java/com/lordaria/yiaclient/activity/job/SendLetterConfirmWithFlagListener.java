/*
 * Confirm button for sending an invitation, identical to SendLetterConfirmListener except for the
 * last argument. It closes the shared ToastUtil dialog, sets submitting and calls
 * submitInvitation.
 */
package com.lordaria.yiaclient.activity.job;

import android.view.View;

import com.lordaria.client.util.ToastUtil;

class SendLetterConfirmWithFlagListener implements View.OnClickListener {

    final SendInvitationLetterActivity activity;

    SendLetterConfirmWithFlagListener(SendInvitationLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.getDialog().dismiss();
        activity.submitting = true;
        // Passes selectedStartTime divided by 1000 as a string, and "1" as the last argument.
        activity.submitInvitation(activity.bmId, activity.userId, activity.fee,
                null, activity.selectedStartTime / 1000 + "", "", activity.address,
                activity.activityDesc, activity.couponId, activity.totalFee, "1");
    }

}
