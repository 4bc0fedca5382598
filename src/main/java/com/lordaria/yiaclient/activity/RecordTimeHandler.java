package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

/**
 * UI side of the voice-recording timer of the picture comment screen. Message 1 updates the
 * dialog's seconds and level image; message 0 (maximum length reached) releases the hold-to-talk
 * button, so the recording stops and is sent as on a normal release.
 */
class RecordTimeHandler extends Handler {
    final CommentRefreshRunnable owner;

    RecordTimeHandler(CommentRefreshRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        TupianCommentActivity activity = owner.activity;
        switch (msg.what) {
        case 0:
            MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
            activity.holdToTalkButton.dispatchTouchEvent(up);
            up.recycle();
            break;
        case 1:
            activity.updateRecordTime();
            activity.updateRecordImage();
            break;
        default:
            break;
        }
    }
}
