/*
 * Press-and-hold voice comments: pressing the button starts an AudioRecorder, and lifting it stops
 * the recording, rounds its length and uploads the file as a comment or reply. The recording state
 * lives in static fields on LiaobaDetailActivity, so all instances share it: pendingCount holds
 * the AudioRecorder state, recordSeconds the length and recordAmplitude the level. The reply
 * target follows the same isReversed and replyComment rules as the text send listener.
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
 * 录音按钮触屏监听器
 */
class VoiceRecordTouchListener implements View.OnTouchListener {

    final LiaobaDetailActivity activity;

    VoiceRecordTouchListener(LiaobaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With no SD card, only the toast shows; the button look and the recorder are left
                // untouched.
                if (TimeFormatter.isSdCardAvailable()) {
                    activity.playVoiceButton.setBackgroundResource(R.drawable.yuyin_down);
                    activity.playVoiceButton.setText(R.string.luyin_down);
                    // A press while already recording does not start a second recorder.
                    if (LiaobaDetailActivity.pendingCount != AudioRecorder.STATE_RECORDING) {

                        // 启动录音
                        activity.mediaHelper = new AudioRecorder(AudioRecorder.DEFAULT_TYPE);
                        activity.mediaHelper.setListener(activity);
                        // The state is set before start(). If start() throws, it goes back to
                        // idle, the dialog closes and nothing is recorded or uploaded.
                        LiaobaDetailActivity.pendingCount = AudioRecorder.STATE_RECORDING;
                        activity.showRecordDialog();
                        try {
                            activity.mediaHelper.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                            LiaobaDetailActivity.pendingCount = AudioRecorder.STATE_IDLE;
                            if (activity.recordDialog.isShowing()) {
                                activity.recordDialog.dismiss();
                            }
                            Toast.makeText(activity, "录音失败，请检查SD卡", Toast.LENGTH_SHORT).show();
                            // This break leaves the switch, so startRecording is skipped after a
                            // failed start.
                            break;
                        }
                        activity.startRecording();
                    }
                } else {
                    Toast.makeText(activity, "录音失败，请检查SD卡", Toast.LENGTH_SHORT).show();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel is handled like a lift, so a gesture taken over by a parent view still ends
            // the recording.
            case MotionEvent.ACTION_UP:
                activity.playVoiceButton.setBackgroundResource(R.drawable.yuyin_up);
                activity.playVoiceButton.setText(R.string.luyin_up);
                // A lift with no recording in progress only restores the button look.
                if (LiaobaDetailActivity.pendingCount == AudioRecorder.STATE_RECORDING) {
                    LiaobaDetailActivity.pendingCount = AudioRecorder.STATE_STOPPED;
                    if (activity.recordDialog.isShowing()) {
                        activity.recordDialog.dismiss();
                    }
                    // A failed stop leaves a broken file: back to idle with no upload.
                    try {
                        activity.mediaHelper.stop();
                        LiaobaDetailActivity.recordAmplitude = 0;
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                        LiaobaDetailActivity.pendingCount = AudioRecorder.STATE_IDLE;
                        return false;
                    }
                    // recordSeconds is split at the decimal point of its string form and rounded
                    // up to whole seconds, except that anything under one second becomes 0. For
                    // example, 0.4 gives 0, 3.2 gives 4, and 5.0 stays 5.
                    String[] arr = String.valueOf(LiaobaDetailActivity.recordSeconds).split("\\.");
                    if (Integer.parseInt(arr[1]) > 0 && Integer.parseInt(arr[0]) == 0) {
                        LiaobaDetailActivity.recordSeconds = 0;
                    } else if (Integer.parseInt(arr[1]) > 0 && Integer.parseInt(arr[0]) != 0) {
                        LiaobaDetailActivity.recordSeconds = Integer.parseInt(arr[0]) + 1;
                    } else {
                        LiaobaDetailActivity.recordSeconds = Integer.parseInt(arr[0]);
                    }
                    // A recording shorter than AudioRecorder.MIN_SECONDS goes back to idle with a
                    // toast and no upload.
                    if (LiaobaDetailActivity.recordSeconds < AudioRecorder.MIN_SECONDS) {
                        Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                        LiaobaDetailActivity.pendingCount = AudioRecorder.STATE_IDLE;
                    } else {
                        // If the user is not logged in, the login dialog opens, the state stays
                        // STATE_STOPPED, and nothing is uploaded.
                        if (!AppConfig.isLogin) {
                            activity.showLoginDialog();
                        } else {
                            // The uploaded file is whatever path activity.getRecordFilePath
                            // returns after the stop.
                            File file = new File(activity.getRecordFilePath());
                            if (activity.isReversed) {
                                if (activity.replyComment != null) {
                                    // The duration is sent as whole seconds in a string, such as
                                    // "4", and the text argument is empty.
                                    activity.uploadVoiceComment(activity.currentLiaoba.getBid(),
                                            42,
                                            "", file, ((int) LiaobaDetailActivity.recordSeconds / 1) + "",
                                            activity.replyComment.getId(), activity.replyComment.getU_id(), "1");
                                } else {
                                    activity.uploadVoiceComment(activity.currentLiaoba.getBid(),
                                            42,
                                            "", file, ((int) LiaobaDetailActivity.recordSeconds / 1) + "",
                                            activity.selectedComment.getId(), activity.selectedComment.getU_id(), "1");
                                }
                            } else {
                                activity.uploadVoiceComment(activity.currentLiaoba.getBid(),
                                        42,
                                        "", file, ((int) LiaobaDetailActivity.recordSeconds / 1) + "", null, null, "0");
                            }
                        }
                    }
                }
                break;
        }
        // Returning false leaves each event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }
}
