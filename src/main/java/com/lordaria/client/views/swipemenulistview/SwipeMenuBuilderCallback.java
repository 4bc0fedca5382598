package com.lordaria.client.views.swipemenulistview;

/**
 * Fills the swipe menu of a row of a SwipeMenuListView.
 */
public interface SwipeMenuBuilderCallback {
	void createMenu(SwipeMenu menu);
}
