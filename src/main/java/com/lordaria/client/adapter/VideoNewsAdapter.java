/*
 * Shows a user's uploaded videos as video_news_item rows from a list the adapter holds by
 * reference and never copies. The screen changes that list in place and then notifies the adapter;
 * there is no click handling here.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.VideoNewsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of a user's uploaded videos: cover, description and play / like / comment counts. The
 * list is the screen's own, so its changes show after notifyDataSetChanged.
 */
public class VideoNewsAdapter extends BaseAdapter {
	/**
	 * Must not be null: getCount calls size() without a check.
	 */
	private final List<VideoNewsBean> videos;
	private final Activity activity;

	public VideoNewsAdapter(List<VideoNewsBean> videos, Activity activity) {
		this.videos = videos;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return videos.size();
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
		// A recycled row is reused; cover, description and counts are all rebound below.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.video_news_item, null);
		}
		VideoNewsBean video = videos.get(position);
		// The cover loads asynchronously through the ImageLoader singleton into the row's image
		// view.
		ImageLoader.getInstance().displayImage(video.getImageUrl(),
				(ImageView) convertView.findViewById(R.id.video_news_item_imageview_cover));
		((TextView) convertView.findViewById(R.id.video_news_item_textview_info)).setText(video.getVinfos());
		((TextView) convertView.findViewById(R.id.video_news_item_textview_counts)).setText(
				"播放 " + video.getPlaynums() + "  赞 " + video.getZannums() + "  评论 " + video.getCmnums());
		return convertView;
	}
}
