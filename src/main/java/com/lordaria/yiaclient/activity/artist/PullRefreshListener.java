package com.lordaria.yiaclient.activity.artist;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull-down asks for page 1, a pull from the end for the page VideoListCallback set. The
 * callback tells them apart by the grid's current mode.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final VideoListFragment fragment;

    PullRefreshListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        this.fragment.page = 1;
        this.fragment.loadVideos();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        this.fragment.loadVideos();
    }
}
