/*
 * Binds a list of VideoBean to video_cover_item rows. getView only inflates or reuses a row and
 * hands the filling to bindVideo, which VideoPagerAdapter also calls for its pages, so both show a
 * video the same way. setVideos replaces the list whole and getVideos returns that same list
 * object.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.VideoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an artist's variety shows: cover, name and play / comment counts. Taps are handled by
 * the list's item click listener.
 */
public class VarietyAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Starts empty; setVideos may store null, which getCount reads as zero rows.
	 */
	private List<VideoBean> videos = new ArrayList<VideoBean>();

	public VarietyAdapter(Context context) {
		this.context = context;
	}

	public void setVideos(List<VideoBean> videos) {
		this.videos = videos;
	}

	public List<VideoBean> getVideos() {
		return videos;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.video_cover_item, null);
		}
		// Every field is rebound, so a recycled row never keeps the previous video's text.
		bindVideo(convertView, videos.get(position));
		return convertView;
	}

	/** Fills a video_cover_item view; shared by the video adapters of an artist's page. */
	static void bindVideo(View view, VideoBean video) {
		// The view must be inflated from video_cover_item, or the lookups return null; the cover
		// loads asynchronously through the ImageLoader singleton.
		ImageLoader.getInstance().displayImage(video.getCoverUrl(),
				(ImageView) view.findViewById(R.id.video_cover_item_imageview));
		((TextView) view.findViewById(R.id.video_cover_item_textview_name)).setText(video.getVname());
		((TextView) view.findViewById(R.id.video_cover_item_textview_counts)).setText(
				"播放 " + video.getPlaynums() + "  评论 " + video.getCmnums());
	}
}
