/*
 * Click listener that only dismisses the dialog it was given; its click handler never reads the
 * stored activity.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {

    ModifyInvitationActivity activity;
    Dialog dialog;

    DialogCancelListener(ModifyInvitationActivity a, Dialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
