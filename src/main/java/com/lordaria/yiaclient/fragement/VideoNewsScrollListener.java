package com.lordaria.yiaclient.fragement;

import android.widget.AbsListView;

import com.lordaria.client.util.ScrollPositionUtil;

import de.greenrobot.event.EventBus;

/**
 * Reports on every scroll whether the list is at its top, so the home page header can follow;
 * only the tab the user sees reports.
 */
class VideoNewsScrollListener implements AbsListView.OnScrollListener {
	final VideoNewsFragment fragment;

	VideoNewsScrollListener(VideoNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (fragment.getUserVisibleHint()) {
			EventBus.getDefault().post(ScrollPositionUtil.isListAtTop(view));
		}
	}
}
