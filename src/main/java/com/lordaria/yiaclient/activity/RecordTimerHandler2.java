/*
 * Main-thread handler for RecordTimerThread's messages during voice recording. Message 1 refreshes
 * the duration display and recording animation on each tick. Message 0 ends a recording that is
 * still in RECORDING_STATE: it stops the recorder and rounds voiceSeconds to whole seconds. It
 * then rejects short clips, asks for login if needed, and otherwise uploads the file as a reply or
 * as a top-level comment. The recording state lives in WeiboDetailActivity's static fields, which
 * RecordTimerThread also reads.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AudioRecorder;

import java.io.File;

class RecordTimerHandler2 extends Handler
{
  final RecordTimerThread timer;

  RecordTimerHandler2(RecordTimerThread timer)
  {
    this.timer = timer;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
      // Only a recording still running is finished; switching to STOPPED_STATE first also ends
      // RecordTimerThread's loop at its next check.
      if (WeiboDetailActivity.pendingCount == AudioRecorder.RECORDING_STATE)
      {
        WeiboDetailActivity.pendingCount = AudioRecorder.STOPPED_STATE;
        if (this.timer.activity.loadingDialog.isShowing())
          this.timer.activity.loadingDialog.dismiss();
        try
        {
          // If stop throws, the error is logged and the broken recording is not uploaded.
          this.timer.activity.storagePath.stop();
          WeiboDetailActivity.voiceAmplitude = 0.0D;
        }
        catch (java.io.IOException | RuntimeException e)
        {
          e.printStackTrace();
          // Marks the clip TOO_SHORT_STATE and returns before any rounding or upload.
          WeiboDetailActivity.pendingCount = AudioRecorder.TOO_SHORT_STATE;
          return;
        }
        // Round the recorded length to whole seconds
        String[] parts = String.valueOf(WeiboDetailActivity.voiceSeconds).split("\\.");
        parts[1] = parts[1].substring(0, 1);
        // parts[1] now holds one digit, 0 to 9. A nonzero digit rounds up, so 3.4 seconds becomes
        // 4; a zero keeps the whole part, so 3.0 stays 3.
        if ((Integer.parseInt(parts[1]) > 0) && (Integer.parseInt(parts[1]) < 90))
          WeiboDetailActivity.voiceSeconds = (1 + Integer.parseInt(parts[0]));
        else if (Integer.parseInt(parts[1]) > 90)
          WeiboDetailActivity.voiceSeconds = 90.0F;
        else
          WeiboDetailActivity.voiceSeconds = Integer.parseInt(parts[0]);
        // Clips under AudioRecorder.MIN_DURATION after rounding are dropped with a toast and
        // marked TOO_SHORT_STATE.
        if (WeiboDetailActivity.voiceSeconds < AudioRecorder.MIN_DURATION)
        {
          Toast.makeText(this.timer.activity, "录音时间太短", Toast.LENGTH_SHORT).show();
          WeiboDetailActivity.pendingCount = AudioRecorder.TOO_SHORT_STATE;
          break;
        }
        // A logged-out user gets the login dialog instead of an upload.
        if (!AppConfig.isLogin)
        {
          this.timer.activity.showLoginDialog();
          break;
        }
        File file = new File(this.timer.activity.getRecordFilePath());
        // isOwnerView selects a reply: replyComment's id and user are used when set, otherwise
        // selectedComment's, and the last argument is "1". A plain comment passes null ids and
        // "0".
        if (this.timer.activity.isOwnerView)
        {
          if (this.timer.activity.replyComment != null)
          {
            // The duration goes out as whole-second text, e.g. 4.0 becomes "4".
            this.timer.activity.uploadVoiceComment(this.timer.activity.weiboPid, 31, "", file, "" + (int)WeiboDetailActivity.voiceSeconds / 1, this.timer.activity.replyComment.getId(), this.timer.activity.replyComment.getU_id(), "1");
            break;
          }
          this.timer.activity.uploadVoiceComment(this.timer.activity.weiboPid, 31, "", file, "" + (int)WeiboDetailActivity.voiceSeconds / 1, this.timer.activity.selectedComment.getId(), this.timer.activity.selectedComment.getU_id(), "1");
          break;
        }
        this.timer.activity.uploadVoiceComment(this.timer.activity.weiboPid, 31, "", file, "" + (int)WeiboDetailActivity.voiceSeconds / 1, null, null, "0");
      }
      break;
    case 1:
      this.timer.activity.showVoiceDuration();
      this.timer.activity.updateRecordAnimation();
      break;
    default:
      break;
    }
  }
}
