/*
 * Applies the record timer's messages to the topic detail screen, on the looper of the thread that
 * built the handler. Message 1 refreshes the shown duration and animation. Message 0 ends a
 * recording that hit the time limit. It resets the record button and, if still recording, stops
 * the recorder, rounds recordSeconds and rejects clips that are too short. It then asks a
 * logged-out user to log in, or uploads the file as a reply or a new comment. recordState,
 * recordSeconds and recordAmplitude are static fields on MyTopicDetailActivity, shared with
 * RecordTimerRunnable and the record touch listener.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AudioRecorder;

import java.io.File;

class RecordTimerHandler extends Handler {
    final RecordTimerRunnable task;

    RecordTimerHandler(RecordTimerRunnable recordTimer) {
        task = recordTimer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                task.activity.downSayButton.setBackgroundResource(R.drawable.yuyin_up);
                task.activity.downSayButton.setText(R.string.luyin_up);

                // 录制中才回调
                if (MyTopicDetailActivity.recordState == AudioRecorder.STATE_RECORDING) {
                    // Setting STOPPED before the recorder stops ends the timer loop, which runs
                    // only while the state is STATE_RECORDING. It also makes any further message
                    // 0, or a later touch release, skip this block.
                    MyTopicDetailActivity.recordState = AudioRecorder.STATE_STOPPED;

                    if (task.activity.recordDialog.isShowing())
                        task.activity.recordDialog.dismiss();

                    try {
                        task.activity.fileHelper.stopRecording();

                        MyTopicDetailActivity.recordAmplitude = 0;
                    } catch (RuntimeException e) {
                        // A failed stop leaves a broken file: back to STATE_IDLE with no upload.
                        e.printStackTrace();
                        MyTopicDetailActivity.recordState = AudioRecorder.STATE_IDLE;
                        return;
                    }

                    // Rounds using the digits after the point. "12.4" gives 13 and "12.0" gives
                    // 12. Only the first digit after the point is used.
                    String[] timelong = String.valueOf(MyTopicDetailActivity.recordSeconds).split("\\.");
                    timelong[1] = timelong[1].substring(0, 1);
                    if (Integer.parseInt(timelong[1]) > 0 && Integer.parseInt(timelong[1]) < 90)
                        MyTopicDetailActivity.recordSeconds = Integer.parseInt(timelong[0]) + 1;
                    else if (Integer.parseInt(timelong[1]) > 90)
                        MyTopicDetailActivity.recordSeconds = 90;
                    else
                        MyTopicDetailActivity.recordSeconds = Integer.parseInt(timelong[0]);

                    // A clip shorter than MIN_SECONDS is dropped: the state goes back to idle and
                    // nothing is uploaded.
                    if (MyTopicDetailActivity.recordSeconds < AudioRecorder.MIN_SECONDS) {
                        Toast.makeText(task.activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                        MyTopicDetailActivity.recordState = AudioRecorder.STATE_IDLE;

                        break;
                    }

                    // When logged out, only the login prompt is shown; the state stays STOPPED and
                    // the file is not uploaded.
                    if (!AppConfig.isLogin) {
                        task.activity.showLoginPrompt();
                        break;
                    }

                    File uploadFile = new File(task.activity.getRecordFilePath());
                    // isOwner chooses a reply, with flag "1", to replyComment or, when that is
                    // null, to selectedComment. Otherwise a plain comment is posted with null
                    // targets and flag "0". The duration is sent as whole seconds, so 13.0 is sent
                    // as "13".
                    if (task.activity.isOwner) {
                        if (task.activity.replyComment != null)
                            task.activity.uploadVoice(task.activity.topicBean.getBid(), 42,
                                    "", uploadFile,
                                    (int) MyTopicDetailActivity.recordSeconds / 1 + "", task.activity.replyComment.getId(),
                                    task.activity.replyComment.getU_id(), "1");
                        else
                            task.activity.uploadVoice(task.activity.topicBean.getBid(), 42,
                                    "", uploadFile,
                                    (int) MyTopicDetailActivity.recordSeconds / 1 + "", task.activity.selectedComment.getId(),
                                    task.activity.selectedComment.getU_id(), "1");
                    } else
                        task.activity.uploadVoice(task.activity.topicBean.getBid(), 42,
                                "", uploadFile,
                                (int) MyTopicDetailActivity.recordSeconds / 1 + "", null, null, "0");
                }

                break;
            case 1:
                // Message 1 arrives about every 200 ms while recording.
                task.activity.updateRecordDuration();
                task.activity.updateRecordAnimation();

                break;
        }
    }
}
