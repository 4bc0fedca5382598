/*
 * Counts recording time in 0.2-second steps while the static recordState is RECORDING, samples the
 * recorder's amplitude into volume, and notifies SendAudioTimerHandler. The handler is created in
 * the constructor, so it binds to the constructing thread's looper and its messages run there.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;

import com.lordaria.client.util.AudioRecorder;

class SendAudioTimerRunnable implements Runnable {

    final SendAudioImageActivity activity;
    Handler handler;

    SendAudioTimerRunnable(SendAudioImageActivity activity) {
        this.activity = activity;
        handler = new SendAudioTimerHandler(this);
    }

    @Override
    public void run() {
        SendAudioImageActivity.recordSeconds = 0;
        while (SendAudioImageActivity.recordState == AudioRecorder.STATE_RECORDING) {
            // Once the maximum is reached, message 0 is sent on every pass without sleeping until
            // the handler changes the state. A MAX_DURATION of 0 disables the limit.
            if ((SendAudioImageActivity.recordSeconds >= AudioRecorder.MAX_DURATION)
                    && (AudioRecorder.MAX_DURATION != 0)) {
                handler.sendEmptyMessage(0);
            } else {
                try {
                    Thread.sleep(200);
                    // Rechecking after the sleep keeps a stop that happens during the sleep from
                    // adding time.
                    if (SendAudioImageActivity.recordState == AudioRecorder.STATE_RECORDING) {
                        SendAudioImageActivity.recordSeconds += 0.2;
                        SendAudioImageActivity.volume = activity.recorder.getAmplitude();
                        handler.sendEmptyMessage(1);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
