/*
 * Handles a tap on a comment row's voice clip. It reads the comment from the row and drives the
 * shared player held by the CommentPanel host, recording which comment and PlayerView are active
 * so the host's handlers update the right view.
 */
package com.lordaria.client.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;

class CommentClickListener implements OnClickListener {

    final CommentPanel host;

    CommentClickListener(CommentPanel host) {
        this.host = host;
    }

    public void onClick(View v) {

        // The tapped view's tag must be its CommentBean, or this cast fails.
        CommentBean comment = (CommentBean) v.getTag();

        PlayerView playerView = (PlayerView) v.findViewById(R.id.weibo_detail_item_comment_playerview);

        // While something plays, a tap always stops it first. It restarts only when the tapped
        // clip's built path differs from the current one, so tapping the clip that is playing acts
        // as a stop.
        if (host.audioPlayer.isPlaying()) {
            host.audioPlayer.stop();
            host.resetPlayer();
            if (!host.audioPlayer.buildPath("http://voice-a.example/" + comment.getMcpath(), comment.getId(),
                            comment.getCctimes()).equals(host.audioPlayer.getCurrentPath())) {
                host.currentBean = comment;
                host.playerView = playerView;
                host.audioPlayer.setPath(host.audioPlayer.buildPath("http://voice-a.example/" + comment.getMcpath(),
                                comment.getId(), comment.getCctimes()));
                host.audioPlayer.play();
            }
        }
        else {
            host.currentBean = comment;
            host.playerView = playerView;
            host.audioPlayer.setPath(host.audioPlayer.buildPath("http://voice-a.example/" + comment.getMcpath(),
                    comment.getId(), comment.getCctimes()));
            host.audioPlayer.play();
        }
    }
}
