/*
 * Press-and-hold voice recording for topic comments. Pressing with the SD card ready creates a new
 * AudioRecorder, sets the state to recording, shows the record dialog, starts recording and starts
 * the timer thread. Releasing or cancelling stops the recorder, rounds recordSeconds up to whole
 * seconds and drops clips that are too short. It then asks a logged-out user to log in, or uploads
 * the file as a reply or a new comment. The state and duration are static fields of
 * MyTopicDetailActivity, also read and written by RecordTimerRunnable and RecordTimerHandler.
 * Because both the release and the time-limit paths check the state first, only one of them
 * processes a given recording.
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

class VoiceRecordTouchListener2 implements View.OnTouchListener {
    final MyTopicDetailActivity activity;

    VoiceRecordTouchListener2(MyTopicDetailActivity myTopicDetailActivity) {
        activity = myTopicDetailActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (TimeFormatter.isSdCardReady()) {
                    activity.downSayButton.setBackgroundResource(R.drawable.yuyin_down);
                    activity.downSayButton.setText(R.string.luyin_down);

                    // A second press while recording leaves the running recorder in place instead
                    // of making a new one.
                    if (MyTopicDetailActivity.recordState != AudioRecorder.STATE_RECORDING) {
                        activity.fileHelper = new AudioRecorder(AudioRecorder.RECORD_SOURCE);
                        activity.fileHelper.setListener(activity);

                        // The state is set before the timer thread starts, because the timer loop
                        // runs only while the state is STATE_RECORDING.
                        MyTopicDetailActivity.recordState = AudioRecorder.STATE_RECORDING;

                        activity.showRecordDialog();

                        // On an IOException the state goes back to idle, the dialog closes and
                        // no timer starts.
                        try {
                            activity.fileHelper.startRecording();
                        } catch (IOException e) {
                            e.printStackTrace();
                            MyTopicDetailActivity.recordState = AudioRecorder.STATE_IDLE;
                            if (activity.recordDialog.isShowing()) {
                                activity.recordDialog.dismiss();
                            }
                            Toast.makeText(activity, "录音失败，请检查SD卡", Toast.LENGTH_SHORT).show();
                            break;
                        }

                        // The timer starts only after startRecording has succeeded.
                        activity.startRecordThread();
                    }
                } else {
                    Toast.makeText(activity, "录音失败，请检查SD卡", Toast.LENGTH_SHORT).show();
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.downSayButton.setBackgroundResource(R.drawable.yuyin_up);
                activity.downSayButton.setText(R.string.luyin_up);

                // 录制中才回调
                if (MyTopicDetailActivity.recordState == AudioRecorder.STATE_RECORDING) {
                    // Setting STOPPED first ends the timer loop and makes a later time-limit
                    // message 0 skip its stop.
                    MyTopicDetailActivity.recordState = AudioRecorder.STATE_STOPPED;

                    if (activity.recordDialog.isShowing())
                        activity.recordDialog.dismiss();

                    // 停止录音
                    try {
                        activity.fileHelper.stopRecording();

                        MyTopicDetailActivity.recordAmplitude = 0;
                    } catch (RuntimeException e) {
                        // A failed stop leaves a broken file: back to STATE_IDLE with no upload.
                        e.printStackTrace();
                        MyTopicDetailActivity.recordState = AudioRecorder.STATE_IDLE;
                        return false;
                    }

                    // The duration is rounded from its digits: "3.4" gives 4, "5.0" gives 5, and
                    // "0.6" gives 0, which then counts as too short.
                    String[] timelong = String.valueOf(MyTopicDetailActivity.recordSeconds).split("\\.");

                    if (Integer.parseInt(timelong[1]) > 0 && Integer.parseInt(timelong[0]) == 0)
                        MyTopicDetailActivity.recordSeconds = 0;
                    else if (Integer.parseInt(timelong[1]) > 0 && Integer.parseInt(timelong[0]) != 0)
                        MyTopicDetailActivity.recordSeconds = Integer.parseInt(timelong[0]) + 1;
                    else
                        MyTopicDetailActivity.recordSeconds = Integer.parseInt(timelong[0]);

                    // 检查录音时间
                    if (MyTopicDetailActivity.recordSeconds < AudioRecorder.MIN_SECONDS) {
                        Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                        MyTopicDetailActivity.recordState = AudioRecorder.STATE_IDLE;

                        return false;
                    }

                    // 上传录音
                    if (!AppConfig.isLogin) {
                        activity.showLoginPrompt();
                        return false;
                    }

                    File uploadFile = new File(activity.getRecordFilePath());
                    // The reply target follows the same rule as text sending: replyComment first,
                    // otherwise selectedComment, with flag "1". A plain comment has null targets
                    // and "0". The duration is sent as whole seconds, so 4.0 is sent as "4".
                    if (activity.isOwner) {
                        if (activity.replyComment != null)
                            activity.uploadVoice(activity.topicBean.getBid(), 42,
                                    "", uploadFile,
                                    (int) MyTopicDetailActivity.recordSeconds / 1 + "", activity.replyComment.getId(),
                                    activity.replyComment.getU_id(), "1");
                        else
                            activity.uploadVoice(activity.topicBean.getBid(), 42,
                                    "", uploadFile,
                                    (int) MyTopicDetailActivity.recordSeconds / 1 + "", activity.selectedComment.getId(),
                                    activity.selectedComment.getU_id(), "1");
                    } else {
                        activity.uploadVoice(activity.topicBean.getBid(), 42,
                                "", uploadFile,
                                (int) MyTopicDetailActivity.recordSeconds / 1 + "", null, null, "0");
                    }
                }

                break;
        }

        // Returns false in every case, so the touch is never marked as consumed here.
        return false;
    }
}
