/*
 * Keeps time for a recording while recordState stays RECORDING, adding 0.2 s after each 200 ms
 * sleep and sampling the recorder's amplitude. After each tick it tells RecordHandler to refresh
 * the UI. When MAX_DURATION is set and reached, it asks the handler to stop. The handler is made
 * in the constructor, so it runs on the looper of the constructing thread.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;

import com.lordaria.client.util.AudioRecorder;

/**
 * 录音时间
 */
class RecordTimerRunnable2 implements Runnable {
  final StarAudioDetailActivity activity;
  Handler handler;

  RecordTimerRunnable2(StarAudioDetailActivity activity) {
    this.activity = activity;
    handler = new RecordHandler(this);
  }

  @Override
  public void run() {
    // The count starts from zero on each run, so a new recording does not carry over the last
    // one's length.
    StarAudioDetailActivity.recordSeconds = 0.0F;
    while (StarAudioDetailActivity.recordState == AudioRecorder.STATE_RECORDING) {

      // Once the limit is reached, message 0 is sent on every pass without sleeping, until the
      // handler sets the state to STOPPED.
      if (StarAudioDetailActivity.recordSeconds >= AudioRecorder.MAX_DURATION
          && AudioRecorder.MAX_DURATION != 0) {
        handler.sendEmptyMessage(0);
      } else {
        try {
          Thread.sleep(200);
          // The state is checked again after the sleep, so a stop during the sleep adds no time
          // and sends no update.
          if (StarAudioDetailActivity.recordState == AudioRecorder.STATE_RECORDING) {
            // Each tick adds 0.2. For example, 15 ticks give about 3.0 seconds.
            StarAudioDetailActivity.recordSeconds += 0.2;
            StarAudioDetailActivity.recordAmplitude = activity.recorder.getAmplitude();

            handler.sendEmptyMessage(1);
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
