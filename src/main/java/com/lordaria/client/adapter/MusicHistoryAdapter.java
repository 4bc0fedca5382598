/*
 * Adapts a list of Music entries to history rows, recycling row views through a ViewHolder and
 * highlighting one selected position. The selection is read only in getView, so a change made with
 * setSelectedPosition shows once the list redraws its rows.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.domain.Music;

import java.util.List;

/**
 * 音乐播放历史记录Adapter
 */
public class MusicHistoryAdapter extends BaseAdapter {

	private Context context;
	private List<Music> musics;
	/**
	 * Defaults to the first row. A value outside the list highlights no row.
	 */
	private int selectedPosition = 0;//选中的项

	public void setSelectedPosition(int i){
		selectedPosition = i;
	}

	public void clearMusics(){
		// Clears the same list object that was passed to the constructor, so the caller's list
		// empties too.
		musics.clear();
	}

	public MusicHistoryAdapter(List<Music> musics,Context context){
		this.musics = musics;
		this.context = context;
	}

	@Override
	public int getCount() {
		return musics.size();	}

	@Override
	public Object getItem(int arg0) {
		return musics.get(arg0);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int positon, View contentView, ViewGroup arg2) {
		ViewHolder holder = null;
		// A new row is inflated only when there is no recycled view. The holder is stored as the
		// tag so later calls skip the findViewById lookups.
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.music_history_listview,arg2,false);
			holder = new ViewHolder(contentView);
			contentView.setTag(holder);
		}else{
			holder = (ViewHolder) contentView.getTag();
		}

		holder.nameView.setText(musics.get(positon).getName());
		holder.actorView.setText(musics.get(positon).getMusic_actor_name());

		// The selected row gets a dark title, a marker drawable in place of the number and a
		// translucent white background.
		if (selectedPosition == positon) {//选中高亮显示
			holder.nameView.setTextColor(0xFF3A3A3A);
			holder.termView.setBackgroundResource(R.drawable.music_list_item);
			holder.termView.setText("");
			holder.itemLayout.setBackgroundColor(0x33FFFFFF);
		}else {
			// Every attribute set in the selected case is set back here, because a recycled view
			// may still carry the highlight. The row at position 0 shows the number 1.
			holder.nameView.setTextColor(Color.WHITE);
			holder.termView.setText((positon + 1) + "");
			holder.termView.setTextColor(Color.WHITE);
			holder.termView.setBackgroundColor(0x00FFFFFF);//全透明颜色
			holder.itemLayout.setBackgroundColor(0x00FFFFFF);
		}

		return contentView;
	}

	/**
	 * 缓存View
	 */
	class ViewHolder {
		private TextView termView;
		private TextView nameView;
		private TextView actorView;
		private LinearLayout itemLayout;

		public ViewHolder(View view) {
			termView = (TextView) view.findViewById(R.id.textView_music_term);
			nameView = (TextView) view.findViewById(R.id.textView_musiclistName);
			actorView = (TextView) view.findViewById(R.id.textView_musiclistActor);
			itemLayout = (LinearLayout) view.findViewById(R.id.linearlayout_music_item);
		}
	}
	
	
}
