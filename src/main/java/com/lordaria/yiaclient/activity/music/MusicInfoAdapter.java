/*
 * List adapter over the music entries that MusicLoader returns for the app's content resolver,
 * fetched once when the adapter is built. Each row shows the title, a readable size and album art
 * set by URI. Inflated rows are reused through a ViewHolder stored as the view's tag.
 */
package com.lordaria.yiaclient.activity.music;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.MusicLoader;
import com.lordaria.client.util.MusicLoader.MusicInfo;

import java.util.List;

public class MusicInfoAdapter extends BaseAdapter {

	private Context context;
	private final List<MusicInfo> musicList;

	public List<MusicInfo> getMusicInfos() {
		return musicList;
	}

	public MusicInfoAdapter(Context context) {
		super();
		// The content query runs here in the constructor, which is why LocalMusicLoadTask builds
		// this adapter in doInBackground.
		this.musicList = MusicLoader.create(
				MyApplication.getAppContext().getContentResolver()).getMusicList();
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.musicList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.musicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers must work from position, as MusicItemClickListener
		// does.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated and has its child views looked up; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.music_info_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.uploadButton = (TextView) convertView
					.findViewById(R.id.btb_upload);
			viewHolder.iconView = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_music_icon);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.tv_music_name);
			viewHolder.sizeView = (TextView) convertView
					.findViewById(R.id.tv_music_size);
			convertView.setTag(viewHolder);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		long size = this.musicList.get(position).getSize();
		// formatFileSize gives a unit-scaled string, so a size of 3145728 bytes shows as roughly 3
		// MB.
		viewHolder.sizeView.setText(Formatter.formatFileSize(context,
				size));
		viewHolder.titleView.setText(this.musicList.get(position).getTitle());
		String imagePath = this.musicList.get(position).getAlbumArtPath();
		if (!TextUtils.isEmpty(imagePath)) {
			viewHolder.iconView.setImageURI(Uri.parse("file://" + imagePath));
		} else {
			viewHolder.iconView.setImageURI(null);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView titleView, sizeView;
		SimpleDraweeView iconView;
		TextView uploadButton;
	}
}
