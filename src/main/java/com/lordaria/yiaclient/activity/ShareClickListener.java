/*
 * Opens sharing for three screens. When built for a video or picture screen, a click only sends
 * message 103 to the handler captured at construction. When built for a post detail screen, it
 * composes share text and opens activity.shareDialog. Each constructor assigns one of activity and
 * shareHandler and leaves the other null, and onClick tests shareHandler first.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

/**
 * 点击分享按钮监听器
 */
class ShareClickListener implements View.OnClickListener {

    final LiaobaDetailActivity activity;
    /** Set on the video and picture screens, whose handler opens the share panel on message 103. */
    final android.os.Handler shareHandler;

    ShareClickListener(LiaobaDetailActivity activity) {
        this.activity = activity;
        this.shareHandler = null;
    }

    ShareClickListener(VideoDetailActivity activity) {
        this.activity = null;
        this.shareHandler = activity.messageHandler;
    }

    ShareClickListener(TupianCommentActivity activity) {
        this.activity = null;
        this.shareHandler = activity.handler;
    }

    @Override
    public void onClick(View view) {
        if (shareHandler != null) {
            shareHandler.sendEmptyMessage(103);
            return;
        }
        String message;
        // A post with a non-empty sound path is shared with a line naming its poster; otherwise
        // the post text itself is used. The chosen text is passed twice to the dialog.
        if (activity.currentLiaoba.getMcpath() != null && !activity.currentLiaoba.getMcpath().equals("")) {
            message = activity.currentLiaoba.getAsname() + "在星光网发布了一段声音，快去听听吧！";
        } else {
            message = activity.currentLiaoba.getTxt();
        }
        activity.shareDialog.show(message, message, "http://m.share-host.example/p/" +
                activity.currentLiaoba.getBuid() + "/liaoba/topic_id/" +
                activity.currentLiaoba.getBid() + "?sfrom=app", null,
                activity.currentLiaoba.getMd(), activity.currentLiaoba.getBid(), "http://img.image-host.example" + activity.currentLiaoba.getImageUrl());
        activity.listView.setClickable(false);
    }
}
