package com.lordaria.yiaclient.activity.artist;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Both pull directions issue the same request. VideoListCallback tells them apart by the grid's
 * current mode.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final VideoListFragment fragment;

    PullRefreshListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        this.fragment.loadVideos();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        this.fragment.loadVideos();
    }
}
