/*
 * Click handler for one row of the music list adapter that toggles playback for that row. The list
 * view's tag holds an index, read as -1 when absent. A click on a row other than that index only
 * collapses the expanded item. Otherwise a row already in playStatus has playMusic called and its
 * flag flipped. A row with no entry clears all flags, records its path, starts playing and saves
 * the play through saveMusicAsync with "5".
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.views.slideexpandable.ExpandCollapseManager;

class MusicItemClickListener implements View.OnClickListener {

    final int position;
    final YinyueAllFragment.MusicListAdapter owner;

    MusicItemClickListener(YinyueAllFragment.MusicListAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Object tag = owner.fragment.listView.getTag();
        int i = -1;
        if(tag!=null){
            i = (int) tag;
        }
        // For example, tag 2 with a click on row 4 collapses; an absent tag, or a tag equal to
        // position, goes on to playback.
        if(position != i && i != -1){
            ExpandCollapseManager.getInstance().collapse();
        }else {
            // A null status means this row has no entry in playStatus, so it is handled as a newly
            // chosen track.
            Boolean status = owner.fragment.playStatus.get(position);
            if(status!=null){
                if (status) {
                    owner.fragment.playMusic(position);
                    owner.fragment.playStatus.put(position, false);
                } else {
                    owner.fragment.playMusic(position);
                    owner.fragment.playStatus.put(position, true);
                }
            }else {
                owner.fragment.playStatus.clear();
                AllMusic allMusic = YinyueAllFragment.musicList.get(position);
                owner.fragment.localPath = allMusic.getMcpath();
                owner.fragment.playStatus.put(position, true);
                owner.fragment.playMusic(position);
                owner.fragment.lastPlayIndex = position;
                // A failure while saving the play is only printed, so the playback already started
                // goes on.
                try {
                    owner.fragment.saveMusicAsync("5", allMusic.getMcid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
