/*
 * Drives press-and-hold voice recording on the video detail screen. A press creates an
 * AudioRecorder, shows the record dialog and starts the activity's timer through startRecording. A
 * release or cancel stops the recorder, checks the length and either asks for login or uploads the
 * file. The static VideoDetailActivity.sRecordCount carries the state between press and release,
 * so a second press during recording is ignored, and so is a release when nothing is recording.
 */
package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.TimeFormatter;

import java.io.File;
import java.io.IOException;

/**
 * Hold to record a voice comment on the video: pressing starts the recorder and its dialog,
 * releasing stops it and, if long enough and logged in, uploads it.
 */
class DownSayTouchListener implements View.OnTouchListener {
    final VideoDetailActivity activity;

    DownSayTouchListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Without storage no recorder is created and the state stays as it was, so the
            // matching release is ignored too.
            if (!TimeFormatter.isSdCardAvailable()) {
                Toast.makeText(activity, "录音失败，请检查SD卡", Toast.LENGTH_SHORT).show();
                break;
            }
            activity.downSayButton.setBackgroundResource(R.drawable.yuyin_down);
            activity.downSayButton.setText(R.string.luyin_down);
            if (VideoDetailActivity.sRecordCount != AudioRecorder.STATE_RECORDING) {
                activity.audioFileHelper = new AudioRecorder(AudioRecorder.DEFAULT_TYPE);
                VideoDetailActivity.sRecordCount = AudioRecorder.STATE_RECORDING;
                // The duration is reset before the timer starts, so the length check on release
                // measures only this recording.
                VideoDetailActivity.recordSeconds = 0;
                activity.showRecordDialog();
                try {
                    activity.audioFileHelper.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    VideoDetailActivity.sRecordCount = AudioRecorder.STATE_IDLE;
                    if (activity.recordDialog != null && activity.recordDialog.isShowing()) {
                        activity.recordDialog.dismiss();
                    }
                    Toast.makeText(activity, "录音失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                activity.startRecording();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            activity.downSayButton.setBackgroundResource(R.drawable.yuyin_up);
            activity.downSayButton.setText(R.string.luyin_up);
            if (VideoDetailActivity.sRecordCount != AudioRecorder.STATE_RECORDING) {
                break;
            }
            VideoDetailActivity.sRecordCount = AudioRecorder.STATE_STOPPED;
            if (activity.recordDialog != null && activity.recordDialog.isShowing()) {
                activity.recordDialog.dismiss();
            }
            // Errors from stop are logged and swallowed, so the length check and upload still run.
            try {
                activity.audioFileHelper.stop();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            VideoDetailActivity.recordAmplitude = 0;
            // Partial seconds round up, so 1.2 s becomes 2. That whole number is compared with
            // MIN_SECONDS and is also sent as the clip length.
            int seconds = (int) Math.ceil(VideoDetailActivity.recordSeconds);
            if (seconds < AudioRecorder.MIN_SECONDS) {
                Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                // Only the too-short branch resets to IDLE. The login and upload branches leave
                // the state STOPPED, which still lets the next press start a new recording.
                VideoDetailActivity.sRecordCount = AudioRecorder.STATE_IDLE;
            } else if (!AppConfig.isLogin) {
                activity.showLoginDialog();
            } else {
                // The voice goes to the video (pid, md) with its seconds, as a reply when one is chosen (as SendTouchListener).
                com.lordaria.client.bean.CommentBean to = !activity.isOwnerView ? null
                        : activity.pendingComment != null ? activity.pendingComment : activity.selectedComment;
                activity.uploadAudio(activity.video.getPid(), activity.video.getMd(), "", new File(activity.getRecordFilePath()),
                        seconds + "", to != null ? to.getId() : null, to != null ? to.getU_id() : null, to != null ? "1" : "0");
            }
            break;
        default:
            break;
        }
        return false;
    }
}
