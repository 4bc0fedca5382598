/*
 * Confirm button for sending an invitation. It closes the shared ToastUtil dialog, sets submitting
 * and calls submitInvitation with the activity's form fields.
 */
package com.lordaria.yiaclient.activity.job;

import android.view.View;

import com.lordaria.client.util.ToastUtil;

class SendLetterConfirmListener implements View.OnClickListener {

    final SendInvitationLetterActivity activity;

    SendLetterConfirmListener(SendInvitationLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.getDialog().dismiss();
        activity.submitting = true;
        // selectedStartTime is divided by 1000 and turned into a string. The last argument is an
        // empty string, where SendLetterConfirmWithFlagListener passes "1".
        activity.submitInvitation(activity.bmId, activity.userId, activity.fee,
                null, activity.selectedStartTime / 1000 + "", "", activity.address,
                activity.activityDesc, activity.couponId, activity.totalFee, "");
    }

}
