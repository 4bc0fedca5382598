/*
 * Records layoutView's height in XListView.layoutViewHeight at the first global layout pass, when
 * the height is known, then unregisters itself so later passes leave it unchanged.
 */
package com.lordaria.client.views;

import android.view.ViewTreeObserver;

class ListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final XListView listView;

	ListLayoutListener(XListView videoXListView) {
		super();
		listView = videoXListView;
	}

	@Override
	public void onGlobalLayout() {
		// 布局完成后记录视图高度，只执行一次
		listView.layoutViewHeight = listView.layoutView.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
