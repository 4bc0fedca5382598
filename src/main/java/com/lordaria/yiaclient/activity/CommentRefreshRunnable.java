/*
 * Tracks a voice recording while it runs. Every 200 ms it adds 0.2 to the shared static
 * recordDuration, samples the recorder's amplitude into recordVolume and sends message 1 to a
 * RecordTimeHandler. Once the duration reaches a nonzero maxRecordTime, it sends message 0
 * instead. The loop continues while TupianCommentActivity.counter equals STATE_RECORDING.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;

import com.lordaria.client.util.AudioRecorder;

class CommentRefreshRunnable implements Runnable {

    final TupianCommentActivity activity;
    Handler handler;

    CommentRefreshRunnable(TupianCommentActivity activity) {
        this.activity = activity;
        handler = new RecordTimeHandler(this);
    }

    @Override
    public void run() {
        // The duration restarts at zero for each run.
        TupianCommentActivity.recordDuration = 0;
        while (TupianCommentActivity.counter == AudioRecorder.STATE_RECORDING) {
            if (TupianCommentActivity.recordDuration >= AudioRecorder.maxRecordTime && AudioRecorder.maxRecordTime != 0)
                handler.sendEmptyMessage(0);
            else {
                try {
                    Thread.sleep(200);
                    // The state is checked again after sleeping, so no sample is taken once
                    // recording stops mid-interval.
                    if (TupianCommentActivity.counter == AudioRecorder.STATE_RECORDING) {
                        TupianCommentActivity.recordDuration += 0.2;
                        TupianCommentActivity.recordVolume = activity.audioRecorder.getAmplitude();
                        handler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
