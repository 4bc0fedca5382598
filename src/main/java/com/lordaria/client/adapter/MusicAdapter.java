/*
 * Adapts a list of HomeMusicInfo entries to rows with avatar, song name, singer and a play or stop
 * button. Inflated rows are reused through a view holder kept in each row's tag. A playing song's
 * row shows the stop icon and a flag, and its index is recorded in playingPosition while binding.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.bean.HomeMusicInfo;
import com.lordaria.client.util.ImageUrlUtil;
import com.lordaria.client.util.LogUtil;

import java.util.List;

public class MusicAdapter extends BaseAdapter {
	
	/**
	 * Written only when a row whose music has its play flag set is bound, so it keeps its last
	 * value when no playing row is on screen. -1 means no playing row has been bound yet.
	 */
	public int playingPosition = -1;       // 播放音乐标志位,正在播放的音乐index
	private LayoutInflater inflater;
	private List<HomeMusicInfo> musicList;  // 音乐数据
	
	class MusicViewHolder {
		SimpleDraweeView avatar;         // 头像
		ImageView playButton;            // 播放
		TextView nameText;               // 音乐名称
		TextView singerText;             // 歌手姓名
		ImageView flagIcon;              // 播放标志
	}

	@Override
	public Object getItem(int position) {
		return getMusic(position);
	}
	
	public MusicAdapter(Context context, List<HomeMusicInfo> musics) {
		// Keeps the caller's list rather than a copy, so changes to it appear once the list view
		// asks for rows again. It must not be null.
		this.musicList = musics;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return musicList.size();
	}
	
	public HomeMusicInfo getMusic(int position) {
		// An out-of-range position throws IndexOutOfBoundsException from List.get.
		return musicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MusicViewHolder holder = null;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_newhome_music_item, null);
			holder = new MusicViewHolder();
			holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.newhome_music_item_avatar);
			holder.playButton = (ImageView) convertView.findViewById(R.id.newhome_music_item_play);
			holder.nameText = (TextView) convertView.findViewById(R.id.newhome_music_item_name);
			holder.singerText = (TextView) convertView.findViewById(R.id.newhome_music_item_singer);
			holder.flagIcon = (ImageView) convertView.findViewById(R.id.newhome_music_item_flag);

			convertView.setTag(holder);
		} else {
			holder = (MusicViewHolder) convertView.getTag();
		}

		// 设置头像
		HomeMusicInfo music = getMusic(position);
		// The avatar is set only when both img and imgext are non-empty. Otherwise the avatar is
		// cleared.
		if (!TextUtils.isEmpty(music.getHmi().getImg()) && !TextUtils.isEmpty(music.getHmi().getImgext())) {
			String url = ImageUrlUtil.buildUrl("http://img1.cdn.example",
					music.getHmi().getImg(), music.getHmi().getImgext());
			LogUtil.log(getClass().getSimpleName(), "Music头像:" + url);
			holder.avatar.setImageURI(Uri.parse(url));
		} else {
			// Clearing is needed because a reused row would otherwise keep the previous song's
			// avatar.
			holder.avatar.setImageURI((Uri) null);
		}

		holder.nameText.setText(music.getMcname());                 // 设置音乐名
		holder.singerText.setText(music.getHmi().getAsname());      // 设置演唱者姓名
		// Both branches set the icon and the flag, so a reused row never keeps the previous song's
		// play state.
		if (music.isPlayFlag()) {              // 如果播放,则显示暂停音乐按钮
			playingPosition = position;
			holder.playButton.setImageResource(R.drawable.btn_home_music_stop);
			holder.flagIcon.setVisibility(View.VISIBLE);
		} else {
			holder.flagIcon.setVisibility(View.GONE);
			holder.playButton.setImageResource(R.drawable.btn_home_music_play);
		}
		return convertView;
	}

}
