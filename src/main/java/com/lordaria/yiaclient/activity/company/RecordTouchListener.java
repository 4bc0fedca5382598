/*
 * Drives hold-to-record voice comments: a press starts a new AudioRecorder, and a release or
 * cancel stops it, rounds the duration and uploads the file as a comment or reply. The shared
 * state is the activity's recordState, which blocks a second start while recording and tells a
 * release whether there is anything to stop. Before uploading, a release checks the duration
 * against AudioRecorder.MIN_DURATION and then the login flag. Every path returns false, so the
 * button's own touch handling still runs.
 */
package com.lordaria.yiaclient.activity.company;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.CommonUtils;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.AudioRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音按钮触摸处理
 * 按下：开始录音
 * 抬起：停止录音，时间足够且已登录时上传语音评论
 */
class RecordTouchListener implements View.OnTouchListener {

    final  CompanyItemDetailActivity activity;

    RecordTouchListener(CompanyItemDetailActivity act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        File audioFile;
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (CommonUtils.isSdCardAvailable()) {
                    activity.recordButton.setBackgroundResource(R.drawable.yuyin_down);
                    activity.recordButton.setText(R.string.luyin_down);
                    // A fresh recorder is created only when not already recording, so a repeated
                    // down event does not replace a running recorder.
                    if (activity.recordState != AudioRecorder.STATE_RECORDING) {
                        activity.audioRecorder = new AudioRecorder(AudioRecorder.OUTPUT_DIR);
                        activity.audioRecorder.setActivity(activity);

                        // The state is set before start is called. An IOException puts it back to
                        // idle, but a RuntimeException leaves it at recording, so the next release
                        // still calls stop.
                        activity.recordState = AudioRecorder.STATE_RECORDING;
                        activity.prepareRecording();
                        try {
                            activity.audioRecorder.start();
                            activity.onRecordingStarted();
                        } catch (IOException e) {
                            e.printStackTrace();
                            activity.recordState = AudioRecorder.STATE_IDLE;
                            if (activity.recordingDialog.isShowing()) {
                                activity.recordingDialog.dismiss();
                            }
                            Toast.makeText(activity, "录音失败，请检查SD卡", Toast.LENGTH_SHORT).show();
                        } catch (RuntimeException e) {

                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(activity, "录音失败，请检查SD卡", Toast.LENGTH_SHORT).show();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.recordButton.setBackgroundResource(R.drawable.yuyin_up);
                activity.recordButton.setText(R.string.luyin_up);
                // Only a release that follows a successful down does anything beyond resetting the
                // button's look.
                if (activity.recordState == AudioRecorder.STATE_RECORDING) {
                    activity.recordState = AudioRecorder.STATE_STOPPED;
                    if(activity.recordingDialog.isShowing()){
                        activity.recordingDialog.dismiss();
                    }
                    // A failed stop leaves a broken file, which is not uploaded.
                    try {
                        activity.audioRecorder.stop();
                        // recordStartTime is reset only after a clean stop. A failed stop marks
                        // the state too short and returns before any upload.
                        activity.recordStartTime=0;
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                        activity.recordState = AudioRecorder.STATE_TOO_SHORT;
                        return false;
                    }
                    // Rounds recordTime up to whole seconds from its decimal text, except that
                    // anything under one second becomes 0. For example, 2.3 gives parts "2" and
                    // "3" and becomes 3, 0.4 becomes 0, and 5.0 stays 5.
                    String[] parts = String.valueOf(activity.recordTime).split("\\.");
                    if (Integer.parseInt(parts[1]) > 0 && Integer.parseInt(parts[0]) == 0) {
                        //不足1秒按0秒处理
                        activity.recordTime = 0;
                    } else if (Integer.parseInt(parts[1]) > 0 && Integer.parseInt(parts[0]) != 0) {
                        activity.recordTime = Integer.parseInt(parts[0]) + 1;
                    } else {
                        activity.recordTime = Integer.parseInt(parts[0]);
                    }
                    LogUtil.info("录音时间", "recodeTime=" + activity.recordTime+"a="+parts[0]+"."+parts[1] );
                    if (activity.recordTime < AudioRecorder.MIN_DURATION) {
                        Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                        activity.recordState = AudioRecorder.STATE_TOO_SHORT;
                        return false;
                    }
                    // Login is checked only after recording has finished, so a user who is not
                    // logged in is sent to requireLogin and the recording is not uploaded.
                    if (!AppConfig.isLogin) {
                        activity.requireLogin();
                        return false;
                    }
                    audioFile = new File(activity.getRecordPath());
                    //音频评论
                    if (activity.isReplying) {
                        if (activity.replyTarget != null) {
                            activity.uploadVoiceComment(activity.commentSource, 61, "", audioFile, (int) (activity.recordTime/1 )+ "", activity.replyTarget.getId(),
                                    activity.replyTarget.getU_id(), "1");
                        } else {
                            activity.uploadVoiceComment(activity.commentSource, 61, "", audioFile, (int) (activity.recordTime/1 )+ "", activity.selectedComment.getId(),
                                    activity.selectedComment.getU_id(), "1");
                        }

                    } else {
                        activity.uploadVoiceComment(activity.commentSource, 61, "", audioFile, (int) (activity.recordTime/1 )+ "", null, null, "0");
                    }
                }
                break;
        }
        return false;
    }
}
