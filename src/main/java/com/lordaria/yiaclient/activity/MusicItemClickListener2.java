/*
 * Handles a click on a song row of the special fragment's list. A click on another row while one
 * is expanded only collapses that row. Otherwise a row already in playStates flips its play flag,
 * and a new row resets all states, records its path and position, and starts a play task.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.views.slideexpandable.ExpandCollapseManager;

class MusicItemClickListener2 implements View.OnClickListener {
    final com.lordaria.yiaclient.activity.YinyueSpecialFragment.SpecialAdapter owner;
    final int position;

    MusicItemClickListener2(com.lordaria.yiaclient.activity.YinyueSpecialFragment.SpecialAdapter specialAdapter, int i) {
        owner = specialAdapter;
        position = i;
    }

    public void onClick(View view) {
        Boolean status;
        int i;
        // When the list view has no tag, i becomes -1 and the click goes through.
        Object tag = owner.fragment.listView.getTag();
        if (tag != null) {
            i = ((Integer) tag).intValue();
        } else {
            i = -1;
        }
        // another row is expanded: collapse it instead of toggling this one
        if (position != i && i != -1) {
            ExpandCollapseManager.getInstance().collapse();
            return;
        }
        status = owner.fragment.playStates.get(position);
        // Both branches call playMusic with this row and differ only in the flag they store
        // afterwards.
        if (status != null) {
            if (status.booleanValue()) {
                owner.fragment.playMusic(position);
                owner.fragment.playStates.put(position, false);
            } else {
                owner.fragment.playMusic(position);
                owner.fragment.playStates.put(position, true);
            }
        } else {
            // Clearing first keeps at most one row in playStates: the one just started.
            owner.fragment.playStates.clear();
            AllMusic allMusic = owner.fragment.musicList.get(position);
            owner.fragment.path = allMusic.getMcpath();
            owner.fragment.playStates.put(position, true);
            owner.fragment.playMusic(position);
            owner.fragment.lastPos = position;
            try {
                // A failing play task is only logged; the row stays marked as playing.
                owner.fragment.startPlayTask("5", allMusic.getMcid());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
