/*
 * Scroll handler for the trends list. It clears the adapter's playing overlay once that row leaves
 * the window, and while the fragment is visible it posts on the EventBus whether the list is at
 * its top.
 */
package com.lordaria.yiaclient.fragement;

import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ScrollPositionUtil;

import de.greenrobot.event.EventBus;

class TrendsScrollListener implements AbsListView.OnScrollListener {
	final ActorDynamicFragment fragment;

	TrendsScrollListener(ActorDynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
	}

	@Override
	public void onScroll(AbsListView view, int i, int i1, int i2) {
		//浮层滚出可见区域时清除
		RelativeLayout headView = fragment.adapter.getPlayingLayout();
		if (null != headView) {
			int[] location = new int[2];
			headView.getLocationInWindow(location);
			int top = location[1];
			int height = headView.getHeight();
			// Off-screen means fully above the window or starting at or below the screen height.
			// Example: top -300 and height 200 give -100 < 0, so the overlay is reset.
			if (top + height < 0 || location[1] >= AppConfig.screenHeight) {
				fragment.adapter.resetPlayingLayout((RelativeLayout) null);
			}
		}

		// Only the visible fragment posts, so hidden pages do not send top-state events.
		if (fragment.isVisibleToUser) {
			EventBus.getDefault().post(ScrollPositionUtil.isListAtTop(view));
		}
	}
}
