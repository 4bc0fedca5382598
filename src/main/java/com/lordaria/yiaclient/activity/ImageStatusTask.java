package com.lordaria.yiaclient.activity;

import android.text.TextUtils;

import com.yia.yiayule.R;

/**
 * Asks whether the viewer has liked this picture (media type, target id) off the main thread and
 * shows the like button accordingly.
 */
class ImageStatusTask implements Runnable {
    final TupianCommentActivity activity;
    final String mediaType;
    final String targetId;

    ImageStatusTask(TupianCommentActivity activity, String mediaType, String targetId) {
        this.activity = activity;
        this.mediaType = mediaType;
        this.targetId = targetId;
    }

    @Override
    public void run() {
        final String flag = activity.commentApi.getSupportStatus(mediaType, targetId);
        if (flag == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.supportFlag = flag;
                activity.supportButton.setBackgroundResource(TextUtils.isEmpty(flag) ? R.drawable.zan_default
                        : R.drawable.zan_click);
            }
        });
    }
}
