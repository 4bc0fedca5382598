/*
 * Drives press-to-talk voice comments. Pressing down, if an SD card is present and no recording is
 * running, creates an AudioRecorder, stops any media playback, and starts recording and the
 * activity's record thread. Lifting or cancelling stops the recorder, rounds the recorded seconds,
 * rejects recordings under the minimum, and otherwise uploads the voice file as a new comment or
 * as a reply. The recording state, length and amplitude are static fields of
 * YinyueMVCommentActivity.
 */
package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;

import java.io.File;
import java.io.IOException;

class RecordTouchListener implements View.OnTouchListener {
    final YinyueMVCommentActivity activity;

    RecordTouchListener(YinyueMVCommentActivity commentActivity) {
        activity = commentActivity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Only DOWN, UP and CANCEL are handled; every other action is ignored.
        switch (event.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                if (TimeFormatter.hasSdCard()) {
                    activity.pressToTalkButton.setBackgroundResource(R.drawable.yuyin_down);
                    activity.pressToTalkButton.setText(R.string.luyin_down);
                    // The state check keeps a second DOWN from replacing a recorder that is
                    // already recording.
                    if (YinyueMVCommentActivity.recordState != AudioRecorder.STATE_RECORDING) {
                        activity.audioHelper = new AudioRecorder(AudioRecorder.MODE_VOICE);
                        activity.audioHelper.setListener(activity);
                        // The state is set before start(), and is set back to STOPPED when start()
                        // throws.
                        YinyueMVCommentActivity.recordState = AudioRecorder.STATE_RECORDING;
                        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) activity.mediaPlayer.stop();
                        try {
                            activity.audioHelper.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                            YinyueMVCommentActivity.recordState = AudioRecorder.STATE_STOPPED;
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            YinyueMVCommentActivity.recordState = AudioRecorder.STATE_STOPPED;
                        }
                        // The record thread starts only when start() did not throw.
                        if (YinyueMVCommentActivity.recordState == AudioRecorder.STATE_RECORDING)
                            activity.startRecordThread();
                    }
                } else {
                    Toast.makeText(activity, (new StringBuilder()).append("\u5F55\u97F3\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5SD\u5361").toString(), Toast.LENGTH_SHORT).show();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.pressToTalkButton.setBackgroundResource(R.drawable.yuyin_up);
                activity.pressToTalkButton.setText(R.string.luyin_up);
                // An UP or CANCEL without a running recording only resets the button.
                if (YinyueMVCommentActivity.recordState == AudioRecorder.STATE_RECORDING) {
                    // Leaving STATE_RECORDING here lets a later DOWN start a new recording even if
                    // stop() throws below.
                    YinyueMVCommentActivity.recordState = AudioRecorder.STATE_STOPPED;
                    if (activity.recordDialog.isShowing())
                        activity.recordDialog.dismiss();
                    try {
                        activity.audioHelper.stop();
                        YinyueMVCommentActivity.recordAmplitude = 0.0D;
                    } catch (IOException | RuntimeException e) {
                        // A failed stop leaves a broken file, which is not sent.
                        e.printStackTrace();
                        YinyueMVCommentActivity.recordState = AudioRecorder.STATE_TOO_SHORT;
                        // break leaves the switch, which skips the length check and the upload.
                        break;
                    }
                    // round the recorded length up to whole seconds; under one second counts as zero
                    String parts[] = String.valueOf(YinyueMVCommentActivity.recordSeconds).split("\\.");
                    if (Integer.parseInt(parts[1]) > 0 && Integer.parseInt(parts[0]) == 0)
                        YinyueMVCommentActivity.recordSeconds = 0.0F;
                    else if (Integer.parseInt(parts[1]) > 0 && Integer.parseInt(parts[0]) != 0)
                        YinyueMVCommentActivity.recordSeconds = 1 + Integer.parseInt(parts[0]);
                    else
                        YinyueMVCommentActivity.recordSeconds = Integer.parseInt(parts[0]);
                    LogUtil.debug("--->", "@@@@@@@@@@@@@");
                    // The rounded length is compared as a double with
                    // AudioRecorder.MIN_RECORD_SECONDS; a too-short take only shows a toast and
                    // sets STATE_TOO_SHORT, with no upload.
                    if ((double) YinyueMVCommentActivity.recordSeconds < (double) AudioRecorder.MIN_RECORD_SECONDS) {
                        Toast.makeText(activity, "\u5F55\u97F3\u65F6\u95F4\u592A\u77ED", Toast.LENGTH_SHORT).show();
                        YinyueMVCommentActivity.recordState = AudioRecorder.STATE_TOO_SHORT;
                    } else {
                        LogUtil.debug("--->", "**********");
                        // A logged-out user gets the login dialog, and the recording is not
                        // uploaded.
                        if (!AppConfig.isLogin) {
                            activity.showLoginDialog();
                        } else {
                            File file = new File(activity.getVoicePath());
                            LogUtil.debug("--->", file.getAbsoluteFile());
                            // Same target choice as text sending: a reply goes to pendingComment
                            // if it is set, otherwise to selectedComment, with flag "1"; a plain
                            // comment passes null ids and flag "0".
                            if (activity.isMvAuthor) {
                                if (activity.pendingComment != null)
                                    activity.uploadVoiceComment(activity.mvBean.getMvid(), activity.mvBean.getMd(), "", file, (new StringBuilder()).append("").append((int) YinyueMVCommentActivity.recordSeconds / 1).toString(), activity.pendingComment.getId(), activity.pendingComment.getU_id(), "1");
                                else
                                    activity.uploadVoiceComment(activity.mvBean.getMvid(), activity.mvBean.getMd(), "", file, (new StringBuilder()).append("").append((int) YinyueMVCommentActivity.recordSeconds / 1).toString(), activity.selectedComment.getId(), activity.selectedComment.getU_id(), "1");
                            } else {
                                activity.uploadVoiceComment(activity.mvBean.getMvid(), activity.mvBean.getMd(), "", file, (new StringBuilder()).append("").append((int) YinyueMVCommentActivity.recordSeconds / 1).toString(), null, null, "0");
                            }
                        }
                    }
                }
                break;
        }
        // Every action returns false, so the button's own onTouchEvent still runs.
        return false;
    }
}
