/*
 * Timer tick that runs on the Timer's thread and only posts to progressHandler, leaving UI changes
 * to it. It skips the post when nothing is playing or the bar is pressed.
 */
package com.lordaria.client.adapter;

import java.util.TimerTask;

class TopicProgressTask extends TimerTask {

    final TopicListAdapter host;

    TopicProgressTask(TopicListAdapter host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.player != null && host.playerView.getProgressBar() != null
                        && host.player.isPlaying() && !host.playerView.getProgressBar().isPressed()) {

            host.progressHandler.sendEmptyMessage(0);

        }
    }

}
