/*
 * Click listener that only dismisses the dialog it was built with; the stored activity is not used
 * in the click.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final SendInvitationLetterActivity activity;

    final Dialog dialog;

    DismissDialogListener(SendInvitationLetterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
