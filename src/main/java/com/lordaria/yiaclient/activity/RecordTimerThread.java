/*
 * Background loop that times a voice recording in 200 ms steps. While pendingCount stays
 * RECORDING_STATE it adds 0.2 to voiceSeconds and samples the amplitude from the activity's
 * storagePath. On each tick it sends message 1 to RecordTimerHandler2, and reaching MAX_DURATION
 * sends message 0 so the handler finishes the recording.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;

import com.lordaria.client.util.AudioRecorder;

class RecordTimerThread
  implements Runnable
{
  final WeiboDetailActivity activity;
  Handler handler;

  RecordTimerThread(WeiboDetailActivity activity)
  {
    this.activity = activity;
    // The handler is built here, so it is bound to the Looper of the thread that constructs this
    // object, not the thread that runs it.
    this.handler = new RecordTimerHandler2(this);
  }

  public void run()
  {
    WeiboDetailActivity.voiceSeconds = 0.0F;
    while (true)
    {
      // The loop ends when pendingCount leaves RECORDING_STATE or the maximum duration is reached.
      if (WeiboDetailActivity.pendingCount != AudioRecorder.RECORDING_STATE)
        return;
      // A MAX_DURATION of 0 turns the time limit off.
      if ((WeiboDetailActivity.voiceSeconds >= AudioRecorder.MAX_DURATION) && (AudioRecorder.MAX_DURATION != 0))
      {
        this.handler.sendEmptyMessage(0);
        return;
      }
      try
      {
        Thread.sleep(200L);
        // Rechecked after sleeping so a recording stopped mid-sleep neither advances the time nor
        // sends a tick; the loop head then exits.
        if (WeiboDetailActivity.pendingCount != AudioRecorder.RECORDING_STATE)
          continue;
        WeiboDetailActivity.voiceSeconds = (float)(0.2D + WeiboDetailActivity.voiceSeconds);
        WeiboDetailActivity.voiceAmplitude = this.activity.storagePath.getAmplitude();
        this.handler.sendEmptyMessage(1);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }
}
