/*
 * Backs a ViewPager with one page per VideoBean, each inflated from video_cover_item and filled by
 * VarietyAdapter.bindVideo. instantiateItem adds the page to the container and returns the View
 * itself as the page key, which isViewFromObject matches by identity and destroyItem removes.
 * After setData, refresh calls notifyDataSetChanged, and because getItemPosition answers
 * POSITION_NONE the pager drops and rebuilds every page.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.yia.yiayule.R;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.yiaclient.activity.VideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended videos scrolling at the head of the list, one cover per page; a tap opens the
 * video's detail.
 */
public class VideoPagerAdapter extends PagerAdapter {
	private final Context context;
	private final String userId;
	private final Activity activity;
	private List<VideoBean> videos = new ArrayList<VideoBean>();

	public VideoPagerAdapter(Context context, String userId, Activity activity) {
		this.context = context;
		this.userId = userId;
		this.activity = activity;
	}

	public void setData(List<VideoBean> videos) {
		// Null becomes an empty list, since getCount calls size() directly.
		this.videos = videos == null ? new ArrayList<VideoBean>() : videos;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the page view itself, so identity is the match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final VideoBean video = videos.get(position);
		// A fresh view per page: PagerAdapter offers no recycling, and destroyItem only detaches
		// the view.
		View page = View.inflate(context, R.layout.video_cover_item, null);
		VarietyAdapter.bindVideo(page, video);
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets md on the list's own bean object before it is put in the bundle, so the
				// value stays on that object afterwards.
				video.setMd("14");
				Bundle bundle = new Bundle();
				bundle.putString("yuid", userId);
				bundle.putSerializable("VIDEOBEAN", video);
				Intent intent = new Intent(activity, VideoDetailActivity.class);
				intent.putExtra("VIDEO_BUNDLE", bundle);
				activity.startActivity(intent);
				// Called right after startActivity so the slide animations apply to this
				// transition.
				activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the view that instantiateItem returned for this position.
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages are rebuilt after refresh, as the list may have changed.
		return POSITION_NONE;
	}
}
