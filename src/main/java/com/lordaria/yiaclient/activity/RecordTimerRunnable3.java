/*
 * Counts recording time while recordState is STATE_START, sleeping 200 ms per step, so it has to
 * run on a worker thread. Each tick adds 0.2 seconds, samples the recorder's amplitude into the
 * activity's static fields and posts message 1 to its RecordHandler2. Reaching MAX_DURATION posts
 * message 0, which stops the recording.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;

import com.lordaria.client.util.AudioRecorder;

class RecordTimerRunnable3 implements Runnable {

    Handler handler;
    final YinyueMVCommentActivity activity;

    RecordTimerRunnable3(YinyueMVCommentActivity activity) {
        super();
        this.activity=activity;
        handler = new RecordHandler2(this);
    }

    @Override
    public void run() {
        // The count restarts at zero on every run.
        YinyueMVCommentActivity.recordSeconds = 0.0f;
        while (YinyueMVCommentActivity.recordState == AudioRecorder.STATE_START) {
            // A MAX_DURATION of 0 turns the limit off. Once the limit is reached, message 0 is
            // posted on every pass, without sleeping, until the handler changes recordState.
            if (YinyueMVCommentActivity.recordSeconds >= ((double) AudioRecorder.MAX_DURATION) && AudioRecorder.MAX_DURATION != 0) {
                handler.sendEmptyMessage(0);
            } else {
                try {
                    Thread.sleep(200);
                    // The state is checked again after the sleep, so a recording stopped in the
                    // meantime gets no extra 0.2 s and no update.
                    if (YinyueMVCommentActivity.recordState == AudioRecorder.STATE_START) {
                        // Five ticks make about 1.0 second; the float total may carry rounding,
                        // which RecordHandler2 absorbs by rounding up from its text.
                        YinyueMVCommentActivity.recordSeconds = (float) (((double) YinyueMVCommentActivity.recordSeconds) + 0.2d);
                        YinyueMVCommentActivity.recordAmplitude = activity.audioHelper.getAmplitude();
                        handler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
