/*
 * Dialog button listener that asks VideoCommentActivity to delete the video named by its videoPid
 * field, whichever button it is attached to.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class DeleteConfirmListener3 implements DialogInterface.OnClickListener {

    final VideoCommentActivity activity;

    DeleteConfirmListener3(VideoCommentActivity videoCommentActivity) {
        activity = videoCommentActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteVideo(activity.videoPid);
    }
}
