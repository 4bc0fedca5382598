/*
 * Handles a click on one music row. Clicking a row other than the playing one plays its track and
 * makes it the playing row. Clicking the playing row again sends an empty url and toggles that
 * row's number cell between its 1-based number and the playing icon.
 */
package com.lordaria.client.adapter;

import android.text.TextUtils;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.HomeMusicInfo;

class MusicItemClickListener implements View.OnClickListener {
    final MusicListAdapter adapter;
    final HomeMusicInfo info;
    final MusicListAdapter.MusicViewHolder holder;
    final int position;
    
    MusicItemClickListener(MusicListAdapter adapter, HomeMusicInfo info, MusicListAdapter.MusicViewHolder holder, int position) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.playingId.equals(info.getMcid())) {
            adapter.playMusic(info.getMcpath());
            adapter.playingId = info.getMcid();
            // notifyDataSetChanged rebinds every row, so the row that was playing before goes back
            // to showing its number.
            adapter.notifyDataSetChanged();
        } else {
            adapter.playMusic("");
            // The toggle reads the cell itself: empty text means the icon is showing, so the
            // number is restored; otherwise the icon replaces the number.
            if (TextUtils.isEmpty(holder.numView.getText().toString().trim())) {
                holder.numView.setText((position + 1) + "");
                // 0xffffff has zero alpha, so the cell gets a transparent background.
                holder.numView.setBackgroundColor(0xffffff);
            } else {
                holder.numView.setBackgroundResource(R.drawable.music_list_item);
                holder.numView.setText("");
            }
        }
    }
}
