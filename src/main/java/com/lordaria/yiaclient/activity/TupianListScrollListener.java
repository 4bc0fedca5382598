package com.lordaria.yiaclient.activity;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pauses picture loading while the picture list flings and resumes it when the list slows down
 * or stops, so scrolling stays smooth.
 */
class TupianListScrollListener implements AbsListView.OnScrollListener {
	final TupianListActivity1 activity;

	TupianListScrollListener(TupianListActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING) {
			ImageLoader.getInstance().pause();
		} else {
			ImageLoader.getInstance().resume();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
