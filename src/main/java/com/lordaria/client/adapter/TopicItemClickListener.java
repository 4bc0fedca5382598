/*
 * Handles a tap on a topic's play area, choosing whether the adapter's single player stops, plays
 * again or switches topics. Topics are matched by the bid of their liao bean, and the adapter's
 * playingTopic and playerView record which item the player's handlers update.
 */
package com.lordaria.client.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.yia.yiayule.R;
import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.views.PlayerView;

class TopicItemClickListener implements OnClickListener {

    final TopicListAdapter host;

    TopicItemClickListener(TopicListAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The tag is the row position that bindItemView set.
        MyTopicBean topic = host.topics.get((Integer) v.getTag());

        PlayerView playerView = (PlayerView) v.findViewById(R.id.liaoba_item_playerview);

        if (host.playingTopic != null) {
            // Same topic: a tap stops it if it is playing, and otherwise plays it again into the
            // tapped row's view.
            if (host.playingTopic.getLiaoBean().getBid().equals(topic.getLiaoBean().getBid())) {
                if (host.player.isPlaying()) {
                    host.player.stop();
                }
                else {
                    host.playerView = playerView;
                    host.player.setPath(host.player.buildPath("http://voice-b.example/"
                                    + topic.getLiaoBean().getMcpath(),
                                    topic.getLiaoBean().getBid(), topic.getLiaoBean().getCctimes()));
                    host.player.play();
                }
            }
            else {
                host.playingTopic = topic;
                if (host.player.isPlaying()) {
                    host.player.stop();
                    // The old topic's view is reset before playerView is switched, so the previous
                    // row goes back to its start state.
                    host.resetPlayer();
                }
                host.playerView = playerView;
                host.player.setPath(host.player.buildPath("http://voice-b.example/"
                                + topic.getLiaoBean().getMcpath(),
                                topic.getLiaoBean().getBid(), topic.getLiaoBean().getCctimes()));
                host.player.play();
            }
        }
        else {
            // Nothing has played yet, so the tapped topic starts.
            host.playingTopic = topic;
            host.playerView = playerView;
            host.player.setPath(host.player.buildPath("http://voice-b.example/"
                            + topic.getLiaoBean().getMcpath(),
                            topic.getLiaoBean().getBid(), topic.getLiaoBean().getCctimes()));
            host.player.play();
        }
    }
}
