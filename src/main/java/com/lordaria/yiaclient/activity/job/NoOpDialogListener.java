/*
 * Dialog button handler for the job detail screen that takes no action of its own; the stored
 * activity is never read.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final RecruitingDetailActivity activity;

    NoOpDialogListener(RecruitingDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
