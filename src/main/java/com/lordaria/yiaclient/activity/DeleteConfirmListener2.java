/*
 * Confirms comment deletion from a dialog: each button routed here calls the activity's
 * deleteComment with the current video id.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final NewVideoDetailActivity activity;

    DeleteConfirmListener2(NewVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteComment(activity.videoId);
    }
}
