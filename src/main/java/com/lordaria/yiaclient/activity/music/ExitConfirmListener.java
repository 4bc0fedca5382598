/*
 * Dialog button handler that confirms leaving: it closes the dialog, finishes the upload activity
 * and plays the tran_pre_in/tran_pre_out exit animation.
 */
package com.lordaria.yiaclient.activity.music;

import android.content.DialogInterface;

import com.yia.yiayule.R;

class ExitConfirmListener implements DialogInterface.OnClickListener {

    final UploadMusicActivity activity;

    ExitConfirmListener(UploadMusicActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
        // Android applies this transition to the exit only when it is called right after finish().
        this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
