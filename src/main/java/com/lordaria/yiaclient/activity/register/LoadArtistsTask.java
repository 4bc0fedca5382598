package com.lordaria.yiaclient.activity.register;

import com.lordaria.client.api.UserEngine;
import com.lordaria.client.bean.RecomArtistBean;

import java.util.List;

/**
 * 加载推荐明星: fetches the current page on a worker thread and shows it in the list.
 */
class LoadArtistsTask extends Thread {
	final RegisterGuideSetupTwoActivity activity;

	LoadArtistsTask(RegisterGuideSetupTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.helper == null) {
			activity.helper = new UserEngine(activity.getApplicationContext());
		}
		final int page = activity.page;
		final List<RecomArtistBean> result = activity.helper.getRecommendArtists(page, activity.pageSize);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.listView.stopRefresh();
				activity.listView.stopLoadMore();
				if (page == 1) {
					activity.artists.clear();
				}
				if (result != null) {
					activity.artists.addAll(result);
				}
				// A short page means there is nothing more to load.
				activity.listView.setLoadMoreEnabled(result != null && result.size() >= activity.pageSize);
				activity.adapter.setArtists(activity.artists);
				activity.adapter.notifyDataSetChanged();
			}
		});
	}
}
