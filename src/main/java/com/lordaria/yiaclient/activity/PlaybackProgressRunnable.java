/*
 * Drives a playback progress display from a worker thread. It resets the shared static
 * recordSeconds, then polls every 200 ms, adding 0.2 s and sampling the audio level while
 * AudioRecorder.playIndex still equals VideoDetailActivity.sRecordCount. Progress goes out as
 * handler messages: 1 on each tick, and 0 once recordSeconds reaches a nonzero AudioRecorder.ts.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;

import com.lordaria.client.util.AudioRecorder;

class PlaybackProgressRunnable implements Runnable {

    final VideoDetailActivity activity;
    Handler handler;

    PlaybackProgressRunnable(VideoDetailActivity pActivity) {
        activity = pActivity;
        handler = new PlaybackProgressHandler(this);
    }

    @Override
    public void run() {
        //复位播放曲线进度
        VideoDetailActivity.recordSeconds = 0.0F;

        //直到停止或者文件修改,否则一直循环
        while (true) {
            // The loop's only exit: once playIndex no longer equals sRecordCount, the thread
            // returns.
            if (VideoDetailActivity.sRecordCount != AudioRecorder.playIndex) {
                break;
            }

            if (VideoDetailActivity.recordSeconds >= AudioRecorder.ts && AudioRecorder.ts != 0) {
                handler.sendEmptyMessage(0);
            } else {
                try {
                    Thread.sleep(200);
                    // The index is checked again after the sleep, so a switch during those 200 ms
                    // does not advance the progress.
                    if (VideoDetailActivity.sRecordCount == AudioRecorder.playIndex) {
                        VideoDetailActivity.recordSeconds += 0.2;
                        VideoDetailActivity.recordAmplitude = activity.audioFileHelper.getLevel();
                        handler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
