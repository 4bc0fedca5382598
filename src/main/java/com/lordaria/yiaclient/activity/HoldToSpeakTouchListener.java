/*
 * Implements press-and-hold voice comments on the voice post screen. A press creates an
 * AudioRecorder, shows the record dialog and calls startRecordThread. A release or cancel stops
 * recording, checks the rounded length, then shows the login dialog or uploads through
 * uploadVoiceComment. The static StarAudioDetailActivity.recordState links the two halves, so a
 * repeated press during recording is ignored, and so is a release without a recording.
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
 * Hold to record a voice comment on the voice post: pressing starts the recorder and its dialog, releasing stops it and, if long enough and logged in, uploads it.
 */
class HoldToSpeakTouchListener implements View.OnTouchListener {
    final StarAudioDetailActivity activity;

    HoldToSpeakTouchListener(StarAudioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // With no storage nothing changes, so the release that follows finds no recording and
            // does nothing.
            if (!TimeFormatter.isSdCardAvailable()) {
                Toast.makeText(activity, "录音失败，请检查SD卡", Toast.LENGTH_SHORT).show();
                break;
            }
            activity.holdToSpeakButton.setBackgroundResource(R.drawable.yuyin_down);
            activity.holdToSpeakButton.setText(R.string.luyin_down);
            // The state becomes RECORDING before start so that the release treats this press as
            // active; a failed start sets it back.
            if (StarAudioDetailActivity.recordState != AudioRecorder.STATE_RECORDING) {
                activity.recorder = new AudioRecorder(AudioRecorder.DEFAULT_TYPE);
                StarAudioDetailActivity.recordState = AudioRecorder.STATE_RECORDING;
                activity.showRecordDialog();
                try {
                    activity.recorder.start();
                } catch (IOException e) {
                    // After a failed start the state is IDLE and the dialog is closed, so no stop
                    // or upload follows on release.
                    e.printStackTrace();
                    StarAudioDetailActivity.recordState = AudioRecorder.STATE_IDLE;
                    if (activity.recordDialog != null && activity.recordDialog.isShowing()) {
                        activity.recordDialog.dismiss();
                    }
                    Toast.makeText(activity, "录音失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                activity.startRecordThread();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            activity.holdToSpeakButton.setBackgroundResource(R.drawable.yuyin_up);
            activity.holdToSpeakButton.setText(R.string.luyin_up);
            if (StarAudioDetailActivity.recordState != AudioRecorder.STATE_RECORDING) {
                break;
            }
            StarAudioDetailActivity.recordState = AudioRecorder.STATE_STOPPED;
            if (activity.recordDialog != null && activity.recordDialog.isShowing()) {
                activity.recordDialog.dismiss();
            }
            // Stop errors are only logged, so the length check and upload below still run.
            try {
                activity.recorder.stop();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Fractions round up, so 2.3 s gives 3. That value is compared with MIN_SECONDS and
            // sent as the seconds field.
            int seconds = (int) Math.ceil(StarAudioDetailActivity.recordSeconds);
            if (seconds < AudioRecorder.MIN_SECONDS) {
                Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                // Only a too-short clip goes back to IDLE. The login and upload branches leave the
                // state STOPPED, which still lets the next press record.
                StarAudioDetailActivity.recordState = AudioRecorder.STATE_IDLE;
            } else if (!AppConfig.isLogin) {
                activity.showLoginDialog();
            } else {
                File file = new File(activity.getRecordFilePath());
                // A reply goes to the selected comment (flag "1"), otherwise a plain voice comment ("0").
                // as the text path: pid, md 21, txt, then the seconds in the mctimes slot; the reply target is tempComment, else selectedComment
                CommentBean to = activity.tempComment != null ? activity.tempComment : activity.selectedComment;
                // A reply needs both the owner view and a target comment. Otherwise the same
                // upload goes out as a plain comment with null ids.
                if (activity.isTitleOwnerView && to != null) {
                    activity.uploadVoiceComment(activity.pid, 21, "", file, seconds + "", to.getId(), to.getU_id(), "1");
                } else {
                    activity.uploadVoiceComment(activity.pid, 21, "", file, seconds + "", null, null, "0");
                }
            }
            break;
        default:
            break;
        }
        // Returning false does not consume the event, so the button's own touch handling also
        // runs.
        return false;
    }
}
