/*
 * List adapter over the media store results. It keeps the given list as is, reports zero rows for
 * a null list, uses the media store id as the item id, and fills reused row views with a micro
 * thumbnail looked up by that id.
 */
package com.lordaria.yiaclient.activity.video.a;

import android.content.Context;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.yiaclient.activity.video.b.VideoItem;

import java.util.List;
import java.util.Locale;

/**
 * Rows of the device's videos: thumbnail, title and length.
 */
public class VideoAdapter extends BaseAdapter {
	private final Context context;
	private final List<VideoItem> videos;

	public VideoAdapter(Context context, List<VideoItem> videos) {
		this.context = context;
		this.videos = videos;
	}

	@Override
	public int getCount() {
		return videos == null ? 0 : videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return videos.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated only when the list view has none to recycle.
			convertView = View.inflate(context, R.layout.import_video_item, null);
		}
		VideoItem item = videos.get(position);
		((ImageView) convertView.findViewById(R.id.import_video_item_thumb)).setImageBitmap(
				MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), item.id,
						MediaStore.Video.Thumbnails.MICRO_KIND, null));
		((TextView) convertView.findViewById(R.id.import_video_item_title)).setText(item.title);
		// Milliseconds to mm:ss: 125000 ms is 125 s, shown as 02:05. Minutes are not capped at 59,
		// so 6000 s shows as 100:00.
		long seconds = item.duration / 1000;
		((TextView) convertView.findViewById(R.id.import_video_item_duration)).setText(
				String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
		return convertView;
	}
}
