/*
 * Turns a list of HomeMusicInfo tracks into numbered rows and tracks the playing one by its mcid
 * in playingId. getView shows the playing row with an icon background and no number, and every
 * other row with its 1-based position. Each bind attaches a new MusicItemClickListener, which
 * reads and writes playingId and calls playMusic, so those members are package-private. playMusic
 * does not drive a player itself; it sends a broadcast.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.HomeMusicInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter extends BaseAdapter {
    private List<HomeMusicInfo> musicList;
    private Context context;
    /**
     * Empty until a track is chosen, so no row matches unless a track has an empty id.
     */
    String playingId = "";

    public MusicListAdapter(Context context) {
        this.musicList = new ArrayList<HomeMusicInfo>();
        this.context = context;
    }

    public void setPlayingId(String playingId) {
        this.playingId = playingId;
    }

    /**
     * Does not notify; the list view updates on the next notifyDataSetChanged, such as the one
     * addMusic sends.
     */
    public void clear() {
        musicList.clear();
    }

    public void addMusic(List<HomeMusicInfo> datas) {
        // A null list is ignored and triggers no refresh.
        if (datas != null) {
            musicList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public List<HomeMusicInfo> getMusicList() {
        return musicList;
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    @Override
    public Object getItem(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    final void playMusic(String url) {
        // Broadcasts a PLAYER_PLAY intent with the url in PLAYER_URL. The click listener sends an
        // empty url when the playing row is clicked again.
        Intent intent = new Intent("PLAYER_PLAY");
        intent.putExtra("PLAYER_URL", url);
        context.sendBroadcast(intent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MusicViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.yinyue_list_item, null);
            holder = new MusicViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MusicViewHolder) convertView.getTag();
        }
        final HomeMusicInfo item = musicList.get(position);
        // Both branches set both text and background, so a recycled row never keeps the previous
        // row's look. For example, position 2 shows "3".
        if (playingId.equals(item.getMcid())) {
            holder.numView.setBackgroundResource(R.drawable.music_list_item);
            holder.numView.setText("");
        } else {
            holder.numView.setText((position + 1) + "");
            holder.numView.setBackgroundColor(0xffffff);
        }
        holder.nameView.setText(item.getMcname());
        holder.actorView.setText(item.getHmi().getSinger());
        // A new listener on each bind captures this row's item, holder and position.
        holder.clickLayout.setOnClickListener(new MusicItemClickListener(this, item,holder,position));
        return convertView;
    }

    public class MusicViewHolder {
        public TextView numView;
        public TextView nameView;
        public TextView actorView;
        public TextView ibNumView;
        public TextView commentNumView;
        public RelativeLayout clickLayout;

        public MusicViewHolder(View v) {
            numView = (TextView) v.findViewById(R.id.tv_num);
            nameView = (TextView) v.findViewById(R.id.tv_name);
            actorView = (TextView) v.findViewById(R.id.tv_music_actor);
            ibNumView = (TextView) v.findViewById(R.id.ib_num);
            commentNumView = (TextView) v.findViewById(R.id.tv_hide_commentnum);
            clickLayout = (RelativeLayout) v.findViewById(R.id.rl_click);
        }
    }
}
