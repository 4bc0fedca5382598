/*
 * Implements press-and-hold voice comments on the picture comment screen. A press starts a new
 * AudioRecorder, the record dialog and startRecording. A release or cancel stops the recorder,
 * rounds the length up and either shows the login dialog or posts through postCommentWithImage.
 * The static TupianCommentActivity.counter carries the recorder state between press and release,
 * so only a release that follows a successful start does any work.
 */
package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.TimeFormatter;

import java.io.File;
import java.io.IOException;

/**
 * Hold to record a voice comment on the picture: pressing starts the recorder and its dialog, releasing stops it and, if long enough and logged in, uploads it.
 */
class HoldToTalkTouchListener implements View.OnTouchListener {
    final TupianCommentActivity activity;

    HoldToTalkTouchListener(TupianCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // With no storage the state is untouched, and the matching release is ignored.
            if (!TimeFormatter.isSdCardAvailable()) {
                Toast.makeText(activity, "录音失败，请检查SD卡", Toast.LENGTH_SHORT).show();
                break;
            }
            activity.holdToTalkButton.setBackgroundResource(R.drawable.yuyin_down);
            activity.holdToTalkButton.setText(R.string.luyin_down);
            if (TupianCommentActivity.counter != AudioRecorder.STATE_RECORDING) {
                activity.audioRecorder = new AudioRecorder(AudioRecorder.DEFAULT_TYPE);
                TupianCommentActivity.counter = AudioRecorder.STATE_RECORDING;
                activity.showRecordDialog();
                try {
                    activity.audioRecorder.start();
                } catch (IOException e) {
                    // A failed start restores IDLE and closes the dialog, so the release skips
                    // stop and upload.
                    e.printStackTrace();
                    TupianCommentActivity.counter = AudioRecorder.STATE_IDLE;
                    if (activity.recordDialog != null && activity.recordDialog.isShowing()) {
                        activity.recordDialog.dismiss();
                    }
                    Toast.makeText(activity, "录音失败，请检查SD卡", Toast.LENGTH_SHORT).show();
                    break;
                }
                activity.startRecording();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            activity.holdToTalkButton.setBackgroundResource(R.drawable.yuyin_up);
            activity.holdToTalkButton.setText(R.string.luyin_up);
            if (TupianCommentActivity.counter != AudioRecorder.STATE_RECORDING) {
                break;
            }
            TupianCommentActivity.counter = AudioRecorder.STATE_STOPPED;
            if (activity.recordDialog != null && activity.recordDialog.isShowing()) {
                activity.recordDialog.dismiss();
            }
            // Errors from stopping are logged and ignored, so the duration check still decides
            // what happens next.
            try {
                activity.audioRecorder.stop();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // The duration rounds up to whole seconds, so 3.1 becomes 4. That number is used for
            // the MIN_SECONDS check and is also sent as the clip length.
            int seconds = (int) Math.ceil(TupianCommentActivity.recordDuration);
            if (seconds < AudioRecorder.MIN_SECONDS) {
                Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                // Only a too-short clip resets to IDLE. The other branches leave the state
                // STOPPED, and a new press can still start recording from there.
                TupianCommentActivity.counter = AudioRecorder.STATE_IDLE;
            } else if (!AppConfig.isLogin) {
                activity.showLoginDialog();
            } else {
                // The path comes from AudioRecorder's static directory and file name fields, not
                // from the activity.
                File file = new File(AudioRecorder.fileDir + AudioRecorder.fileName);
                // As the text path: picture id, md 2, no text, the seconds; a reply names the pending (else selected) comment.
                CommentBean reply = !activity.isMainView ? null : activity.pendingComment != null ? activity.pendingComment : activity.selectedComment;
                // Outside the main view the reply is forced to null, so the upload goes out as a
                // plain comment with flag 0 and null ids.
                activity.postCommentWithImage(activity.currentImage.getImgid(), "2", "", file, seconds + "",
                        reply != null ? reply.getId() : null, reply != null ? reply.getU_id() : null, reply != null ? "1" : "0");
            }
            break;
        default:
            break;
        }
        return false;
    }
}
