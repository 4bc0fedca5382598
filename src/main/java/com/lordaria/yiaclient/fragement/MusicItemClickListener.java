/*
 * Click handler for one music row that either collapses a different expanded row or plays this
 * one. The list view's tag holds the expanded row's position, and checkedStates keeps a
 * per-position mark. A repeat click on a marked row plays it again and flips the mark. The first
 * click on a row clears every mark, stores its path in keyword and its position in
 * lastPlayedPosition, and reports it through updateMusicInfo.
 */
package com.lordaria.yiaclient.fragement;

import android.view.View;

import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.views.slideexpandable.ExpandCollapseManager;

class MusicItemClickListener implements View.OnClickListener {
    final NewYinyueFragment.MusicListAdapter holder;
    final int position;

    MusicItemClickListener(NewYinyueFragment.MusicListAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Object tag = holder.fragment.musicListView.getTag();
        int pos = -1;
        if (tag != null) {
            pos = (Integer) tag;
        }
        // Example: with tag 3 and a click on row 5, only the collapse runs. A null tag becomes -1
        // and always falls through to playing.
        if (position != pos && pos != -1) {
            ExpandCollapseManager.getInstance().collapse();
        } else {
            Boolean boo = holder.fragment.checkedStates.get(position);
            if (boo != null) {
                if (boo) {
                    holder.fragment.playMusic(position);
                    holder.fragment.checkedStates.put(position, false);
                } else {
                    holder.fragment.playMusic(position);
                    holder.fragment.checkedStates.put(position, true);
                }
            } else {
                holder.fragment.checkedStates.clear();
                AllMusic music = holder.fragment.musicList.get(position);
                holder.fragment.keyword = music.getMcpath();
                holder.fragment.checkedStates.put(position, true);
                holder.fragment.playMusic(position);
                holder.fragment.lastPlayedPosition = position;
                // Exceptions from updateMusicInfo are printed and dropped, so they never leave the
                // click handler.
                try {
                    holder.fragment.updateMusicInfo("5", music.getMcid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
