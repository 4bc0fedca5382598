package com.lordaria.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.VideoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One row of an artist's film / TV list: cover, name, role and play count. The cover loads only
 * on refresh, so a fling can bind rows without loading images.
 */
public class MovieItemHolder {
	private final Context context;
	private VideoBean video;
	private int position;
	private View itemView;
	private ImageView coverImage;
	private TextView nameText;
	private TextView roleText;
	private TextView playText;

	public MovieItemHolder(VideoBean video, Context context, int position) {
		this.video = video;
		this.context = context;
		this.position = position;
	}

	public View createView() {
		itemView = LayoutInflater.from(context).inflate(R.layout.movie_item, null);
		coverImage = (ImageView) itemView.findViewById(R.id.movie_img);
		nameText = (TextView) itemView.findViewById(R.id.movie_item_textview_name);
		roleText = (TextView) itemView.findViewById(R.id.movie_item_textview_role);
		playText = (TextView) itemView.findViewById(R.id.movie_item_textview_play);
		bindText();
		return itemView;
	}

	public void bind(VideoBean video, int position) {
		this.video = video;
		this.position = position;
		bindText();
	}

	private void bindText() {
		nameText.setText(video.getVname());
		roleText.setText(video.getVrole() == null ? "" : video.getVrole());
		playText.setText(video.getPlaynums() == null ? "" : "播放 " + video.getPlaynums());
	}

	/** Loads the cover of the bound video. */
	public void refresh() {
		ImageLoader.getInstance().displayImage(video.getCoverUrl(), coverImage);
	}

	/** The row went to the scrap heap: its cover bitmap is let go. */
	public void recycle() {
		ImageLoader.getInstance().cancelDisplayTask(coverImage);
		coverImage.setImageDrawable(null);
	}
}
