/*
 * Drives pull-to-refresh paging of the comment grid on the video detail screen. It changes
 * pageIndex, comments and commentsLoaded, which the comment load listener also reads and sets.
 */
package com.lordaria.yiaclient.activity;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewVideoRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final NewVideoDetailActivity activity;

    NewVideoRefreshListener(NewVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // A pull-down starts again at page 1 with an emptied list, then restores the normal footer
        // labels and clears the end flag.
        activity.pageIndex = 1;
        activity.comments.clear();
        activity.loadComments();
        ILoadingLayout layoutProxy = activity.commentGrid.getLoadingLayoutProxy(false, true);
        layoutProxy.setPullLabel("上拉加载更多...");
        layoutProxy.setRefreshingLabel("正在加载...");
        layoutProxy.setReleaseLabel("松开加载更多...");
        activity.commentsLoaded = false;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {// 加载更多
        // Once the last page is known, no request is sent: the refresh is ended and all three
        // labels say there is no more data.
        if (activity.commentsLoaded) {// 直接停止刷新
            activity.commentGrid.onRefreshComplete();
            ILoadingLayout proxy = activity.commentGrid.getLoadingLayoutProxy(false, true);
            proxy.setPullLabel("没有更多数据了...");
            proxy.setRefreshingLabel("没有更多数据了...");
            proxy.setReleaseLabel("没有更多数据了...");
        } else {
            // Otherwise it asks for the next page, so page 2 becomes page 3.
            activity.pageIndex = activity.pageIndex + 1;
            activity.loadComments();
        }
    }
}
