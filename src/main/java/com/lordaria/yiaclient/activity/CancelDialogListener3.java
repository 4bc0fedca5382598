/*
 * Dialog click handler bound to the video detail activity; its onClick body is empty, so the click
 * changes nothing here.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class CancelDialogListener3 implements DialogInterface.OnClickListener {
    final NewVideoDetailActivity activity;

    CancelDialogListener3(NewVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
