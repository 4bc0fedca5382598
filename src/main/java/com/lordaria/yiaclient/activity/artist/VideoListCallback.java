/*
 * Applies a video-list reply to VideoListFragment's grid. The grid's current pull mode decides
 * whether the reply replaces or extends videoList, and the callback sets the page that loadVideos
 * sends next. A null or empty reply leaves the list and page unchanged. Even so, the adapter is
 * still notified, the last-updated label is refreshed and the pull ends.
 */
package com.lordaria.yiaclient.activity.artist;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.yia.yiayule.R;
import com.lordaria.client.bean.VideoNewsBean;
import com.lordaria.client.i.DataCallback;

import java.util.Date;
import java.util.List;

class VideoListCallback implements DataCallback<VideoNewsBean> {
    final VideoListFragment fragment;

    VideoListCallback(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(List<VideoNewsBean> list) {
        if ((list != null) && (list.size() > 0)) {
            // PULL_FROM_START is a pull-down, which clears the list for page 1, so a pull from the
            // end asks for page 2 next.
            if (this.fragment.pullToRefreshGrid.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                if (this.fragment.videoList != null)
                    this.fragment.videoList.clear();

                this.fragment.page = 2;
            } else {
                // Example: after page 1 loads, page is 2, and a pull from the end that returns
                // rows makes it 3.
                ++this.fragment.page;
            }
            // Reset to -1 whenever new rows arrive.
            this.fragment.selectedPosition = -1;

            this.fragment.videoList.addAll(list);
        }
        this.fragment.adapter.notifyDataSetChanged();

        this.fragment.pullToRefreshGrid.getLoadingLayoutProxy().setLastUpdatedLabel(this.fragment.getResString(R.string.newhome_last_update_time, new Date().toLocaleString()));

        // Success and failure both end the pull, so the grid leaves its refreshing state.
        this.fragment.pullToRefreshGrid.onRefreshComplete();
    }

    @Override
    public void onFailure() {
        this.fragment.pullToRefreshGrid.onRefreshComplete();
    }
}
