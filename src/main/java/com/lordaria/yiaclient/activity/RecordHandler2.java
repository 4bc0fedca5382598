/*
 * Handler bound to the looper of the thread that built its RecordTimerRunnable3. Message 1 comes
 * on each timer tick and refreshes the volume and elapsed-time display. Message 0 ends a
 * recording. It restores the talk button and, if recordState is still STATE_START, moves it to
 * STATE_STOP, closes the record dialog and stops the recorder. It then rounds recordSeconds up to
 * whole seconds and either rejects the clip as too short or uploads it as a voice comment. A
 * failed stop or a too-short clip sets STATE_CANCEL instead.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AudioRecorder;

import java.io.File;
import java.io.IOException;

class RecordHandler2 extends Handler {

    final RecordTimerRunnable3 owner;

    RecordHandler2(RecordTimerRunnable3 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.activity.pressToTalkButton.setBackgroundResource(R.drawable.yuyin_up);
                owner.activity.pressToTalkButton.setText(R.string.luyin_up);
                // The state check makes message 0 act once: the first one switches the state to
                // STOP, so any further 0 messages from the timer loop only reset the button.
                if (YinyueMVCommentActivity.recordState == AudioRecorder.STATE_START) {
                    YinyueMVCommentActivity.recordState = AudioRecorder.STATE_STOP;
                    if (owner.activity.recordDialog.isShowing()) {
                        owner.activity.recordDialog.dismiss();
                    }
                    // If the recorder fails to stop, the clip is cancelled and nothing is
                    // uploaded.
                    try {
                        owner.activity.audioHelper.stop();
                        YinyueMVCommentActivity.recordAmplitude = 0.0d;
                    } catch (IOException e) {
                        e.printStackTrace();
                        YinyueMVCommentActivity.recordState = AudioRecorder.STATE_CANCEL;
                        return;
                    } catch (RuntimeException e2) {
                        e2.printStackTrace();
                        YinyueMVCommentActivity.recordState = AudioRecorder.STATE_CANCEL;
                        return;
                    }

                    // Partial seconds round up from the float's text. "3.4" splits to "3" and "4",
                    // and fraction 4 gives 4 seconds. "3.0" stays 3. A fraction text above 90,
                    // e.g. "12.95", also rounds up, giving 13 seconds.
                    String[] strings = String.valueOf(YinyueMVCommentActivity.recordSeconds).split("\\.");
                    if ((Integer.parseInt(strings[1]) > 0) && (Integer.parseInt(strings[1]) < 90)) {
                        YinyueMVCommentActivity.recordSeconds = Integer.parseInt(strings[0]) + 1;
                    } else if (Integer.parseInt(strings[1]) > 90) {
                        YinyueMVCommentActivity.recordSeconds = Integer.parseInt(strings[0]) + 1;
                    } else {
                        YinyueMVCommentActivity.recordSeconds = Integer.parseInt(strings[0]);
                    }

                    /* # 如果录音时间太短则提示*/
                    if (YinyueMVCommentActivity.recordSeconds < AudioRecorder.MIN_DURATION) {
                        Toast.makeText(owner.activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                        YinyueMVCommentActivity.recordState = AudioRecorder.STATE_CANCEL;
                    } else {
                        /* # 发送语音评论*/
                        if (!AppConfig.isLogin) {
                            owner.activity.showLoginDialog();
                            return;
                        }
                        File file = new File(owner.activity.getVoicePath());
                        // When the MV's author records, the clip carries a target comment id, a
                        // user id and the flag "1", taken from pendingComment when it is set and
                        // from selectedComment otherwise. Everyone else sends null ids and "0".
                        if (owner.activity.isMvAuthor) {
                            if (owner.activity.pendingComment != null) {
                                // The cast binds before the division, so (int) 4.0f / 1 gives 4
                                // and the duration is sent as "4".
                                owner.activity.uploadVoiceComment(owner.activity.mvBean.getMvid(), owner.activity.mvBean.getMd(), "", file, "" + (int) YinyueMVCommentActivity.recordSeconds / 1, owner.activity.pendingComment.getId(), owner.activity.pendingComment.getU_id(), "1");
                            } else {
                                owner.activity.uploadVoiceComment(owner.activity.mvBean.getMvid(), owner.activity.mvBean.getMd(), "", file, "" + (int) YinyueMVCommentActivity.recordSeconds / 1, owner.activity.selectedComment.getId(), owner.activity.selectedComment.getU_id(), "1");
                            }
                        } else {
                            owner.activity.uploadVoiceComment(owner.activity.mvBean.getMvid(), owner.activity.mvBean.getMd(), "", file, "" + (int) YinyueMVCommentActivity.recordSeconds / 1, null, null, "0");
                        }
                    }
                }
                break;
            case 1:
                // The volume and seconds displays update together on each 0.2 second tick.
                owner.activity.updateRecordVolume();

                owner.activity.updateRecordSeconds();
                break;
        }
    }
}
