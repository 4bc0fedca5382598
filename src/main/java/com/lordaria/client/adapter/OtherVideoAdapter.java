/*
 * Shows VideoBean items two to a row: getCount halves the list rounding up, and getView fills a
 * horizontal LinearLayout with one video_cover_item cell per video of that pair, its cover sized
 * by setItemSize (330 by 185 until set). Cell content comes from VarietyAdapter.bindVideo. A tap
 * marks the video with md "14" and its list index, then opens VideoDetailActivity for result with
 * request code 22 and a slide-left transition.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.yia.yiayule.R;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.yiaclient.activity.VideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * An artist's other videos, two covers per row at the size the screen computed; a tap opens the
 * video's detail.
 */
public class OtherVideoAdapter extends BaseAdapter {
	private final Context context;
	private final Activity activity;
	private final String userId;
	private List<VideoBean> items = new ArrayList<VideoBean>();
	/**
	 * Pixel size given to the cover ImageView of each cell.
	 */
	private int itemWidth = 330;
	private int itemHeight = 185;

	public OtherVideoAdapter(Context context, Activity activity, String userId) {
		this.context = context;
		this.activity = activity;
		this.userId = userId;
	}

	public List<VideoBean> getItems() {
		return items;
	}

	public void setItems(List<VideoBean> items) {
		this.items = items;
	}

	public void setItemSize(int width, int height) {
		itemWidth = width;
		itemHeight = height;
	}

	@Override
	public int getCount() {
		// Rows, rounding up: 5 videos give (5 + 1) / 2 = 3 rows, the last holding one cell.
		return items == null ? 0 : (items.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		// Returns only the left video of the row.
		return items.get(position * 2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(context);
		// A reused row is emptied and its cells inflated anew, so it never keeps an earlier pair.
		row.removeAllViews();
		// Row 2 covers indexes 4 and 5; with 5 videos the size bound stops it after index 4.
		for (int i = position * 2; i < position * 2 + 2 && i < items.size(); i++) {
			View cell = View.inflate(context, R.layout.video_cover_item, null);
			cell.findViewById(R.id.video_cover_item_imageview).setLayoutParams(
					new LinearLayout.LayoutParams(itemWidth, itemHeight));
			VarietyAdapter.bindVideo(cell, items.get(i));
			final VideoBean video = items.get(i);
			// The index in the full list, not the row position, is stored on the bean.
			final int index = i;
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					video.setMd("14");
					video.setPosition(index);
					Bundle bundle = new Bundle();
					bundle.putString("yuid", userId);
					bundle.putSerializable("VIDEOBEAN", video);
					Intent intent = new Intent(activity, VideoDetailActivity.class);
					intent.putExtra("VIDEO_BUNDLE", bundle);
					activity.startActivityForResult(intent, 22);
					activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			});
			// Width 0 with weight 1 gives each cell an equal share of the row width.
			row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return row;
	}
}
