/*
 * Polling loop for a recording. Every 200 ms it adds 0.2 to the shared recordSeconds, samples the
 * recorder's amplitude into recordAmplitude and posts message 1. Once recordSeconds reaches a
 * nonzero MAX_SECONDS, it posts message 0 so the handler ends the recording. The loop exits as
 * soon as recordState leaves STATE_RECORDING.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;

import com.lordaria.client.util.AudioRecorder;

class RecordTimerRunnable implements Runnable {
    final MyTopicDetailActivity activity;
    Handler handler;

    RecordTimerRunnable(MyTopicDetailActivity myTopicDetailActivity) {
        activity = myTopicDetailActivity;
        handler = new RecordTimerHandler(this);
    }

    @Override
    public void run() {
        MyTopicDetailActivity.recordSeconds = 0;

        while (MyTopicDetailActivity.recordState == AudioRecorder.STATE_RECORDING) {
            // 录音结束
            if (MyTopicDetailActivity.recordSeconds >= AudioRecorder.MAX_SECONDS && AudioRecorder.MAX_SECONDS != 0) {
                // The handler's stop switches the state to STOPPED, which ends this loop.
                handler.sendEmptyMessage(0);

                continue;
            }

            try {
                // 每200毫秒更新一次
                Thread.sleep(200);

                // Checked again after the sleep, so a stop during the 200 ms adds no time and
                // posts no update.
                if (MyTopicDetailActivity.recordState == AudioRecorder.STATE_RECORDING) {
                    MyTopicDetailActivity.recordSeconds += 0.2;
                    MyTopicDetailActivity.recordAmplitude = activity.fileHelper.getAmplitude();

                    handler.sendEmptyMessage(1);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
