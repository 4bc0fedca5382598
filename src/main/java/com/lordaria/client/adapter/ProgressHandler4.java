/*
 * Updates the bound player view's progress bar and elapsed-seconds text from the shared audio
 * player each time a message arrives.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.LogUtil;

class ProgressHandler4 extends Handler {
    final CommentPanel adapter;

    ProgressHandler4(CommentPanel panel) {
        adapter = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        int i = adapter.audioPlayer.getCurrentPosition();
        int j = adapter.audioPlayer.getDuration();
        LogUtil.debug("定时器:现在长度=总长度", i + "=" + j);
        if (i == 0)
            adapter.playerView.getTimerText().setText("0\"");
        // A zero duration skips the update, which avoids a division by zero; e.g. max 100,
        // position 3000 and duration 12000 give progress 25.
        if (j > 0) {
            long k = adapter.playerView.getProgressBar().getMax() * i / j;
            LogUtil.debug("进度条前进长度", k);
            adapter.playerView.getProgressBar().setProgress((int) k);
            adapter.playerView.getTimerText().setText(adapter.audioPlayer.toSeconds(i) + "\"");
        }
    }
}
