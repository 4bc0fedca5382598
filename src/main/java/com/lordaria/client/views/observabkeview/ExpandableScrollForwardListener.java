package com.lordaria.client.views.observabkeview;

import android.widget.AbsListView;

/**
 * The list's own scroll listener: passes events on to the listener set by the list's user and
 * recomputes the list's scroll position.
 */
class ExpandableScrollForwardListener implements AbsListView.OnScrollListener {
	final ObservableExpandableListView list;

	ExpandableScrollForwardListener(ObservableExpandableListView list) {
		this.list = list;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (list.scrollListener != null) list.scrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (list.scrollListener != null)
			list.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		list.updateScroll();
	}
}
