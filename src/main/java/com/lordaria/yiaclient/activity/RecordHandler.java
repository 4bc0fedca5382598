/*
 * Runs on the looper its RecordTimerRunnable2 was built on. It turns the timer's messages into UI
 * work. Message 1 refreshes the recording time and volume image. Message 0 ends a recording: it
 * resets the button and stops the recorder. It then rounds the length up to whole seconds and, if
 * the clip is long enough and the user is logged in, uploads it as a comment or reply. Recording
 * state, length and amplitude are static fields on StarAudioDetailActivity, shared with the timer
 * thread.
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

class RecordHandler extends Handler {
  final RecordTimerRunnable2 owner;

  RecordHandler(RecordTimerRunnable2 owner) {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      // Message 0 comes from the timer once the maximum length is reached. The button goes back to
      // its "up" look first.
      case 0: // record finish
        owner.activity.holdToSpeakButton.setBackgroundResource(R.drawable.yuyin_up);
        owner.activity.holdToSpeakButton.setText(R.string.luyin_up);
        // Only a recording in progress is stopped. Setting STOPPED ends the timer loop, and any
        // further 0 messages that were already queued skip this block.
        if (StarAudioDetailActivity.recordState == AudioRecorder.STATE_RECORDING) {
          StarAudioDetailActivity.recordState = AudioRecorder.STATE_STOPPED;
          if (owner.activity.recordDialog.isShowing())
            owner.activity.recordDialog.dismiss();
          try {
            owner.activity.recorder.stop();
            // Amplitude is reset only if stopRecord returns. Exceptions are printed and the state
            // returns to idle, so nothing is uploaded.
            StarAudioDetailActivity.recordAmplitude = 0.0;
          } catch (IOException e) {
            e.printStackTrace();
            StarAudioDetailActivity.recordState = AudioRecorder.STATE_IDLE;
            return;
          } catch (RuntimeException e) {
            e.printStackTrace();
            StarAudioDetailActivity.recordState = AudioRecorder.STATE_IDLE;
            return;
          }
          // The digits after the dot are read as an integer. Any non-zero fraction rounds up to
          // the next whole second, and 0 keeps the whole part. For example, 3.4
          // gives 4 and 3.0 gives 3.
          String[] str = String.valueOf(StarAudioDetailActivity.recordSeconds).split("\\.");
          if (Integer.parseInt(str[1]) > 0) {
            StarAudioDetailActivity.recordSeconds = Integer.parseInt(str[0]) + 1;
          } else if (Integer.parseInt(str[1]) > 90) {
            StarAudioDetailActivity.recordSeconds = 90.0F;
          } else {
            StarAudioDetailActivity.recordSeconds = Integer.parseInt(str[0]);
          }
          // Clips shorter than MIN_DURATION are dropped with a "too short" toast, and the state
          // goes back to idle.
          if (StarAudioDetailActivity.recordSeconds >= AudioRecorder.MIN_DURATION) {
            // A user who is not logged in gets the login dialog, and the clip is not uploaded.
            if (!AppConfig.isLogin) {
              owner.activity.showLoginDialog();
            } else {
              // The upload reads the file at getRecordFilePath, which the recorder has just
              // stopped writing.
              File recordedFile = new File(owner.activity.getRecordFilePath());
              // The reply target follows the same rule as text comments: tempComment first, then
              // selectedComment, with flag "1". A top-level post passes nulls and "0".
              if (owner.activity.isTitleOwnerView) {
                if (owner.activity.tempComment != null) {
                  owner.activity.uploadVoiceComment(owner.activity.pid, 21, "",
                      recordedFile, (int) StarAudioDetailActivity.recordSeconds / 1 + "",
                      owner.activity.tempComment.getId(), owner.activity.tempComment.getU_id(),
                      "1");
                } else {
                  owner.activity.uploadVoiceComment(owner.activity.pid, 21, "",
                      recordedFile, (int) StarAudioDetailActivity.recordSeconds / 1 + "",
                      owner.activity.selectedComment.getId(),
                      owner.activity.selectedComment.getU_id(), "1");
                }
              } else {
                owner.activity.uploadVoiceComment(owner.activity.pid, 21, "",
                    recordedFile, (int) StarAudioDetailActivity.recordSeconds / 1
                        + "", null, null, "0");
              }
            }
          } else {
            Toast.makeText(owner.activity, "录音时间太短", Toast.LENGTH_SHORT).show();
            StarAudioDetailActivity.recordState = AudioRecorder.STATE_IDLE;
          }
        }
        break;
      // Message 1 arrives about every 200 ms while recording.
      case 1:
        owner.activity.updateRecordTime();
        owner.activity.updateRecordVolumeImage();
        break;
    }
  }
}
