/*
 * Dialog click listener for the topic detail screen; its onClick body is empty, so a click runs no
 * code of its own.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final MyTopicDetailActivity activity;

    CancelDialogListener2(MyTopicDetailActivity myTopicDetailActivity) {
        activity = myTopicDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
