/*
 * Fetches subscriptions for activity.yuid from subscribeCache in the background, using the
 * activity's pageIndex and pageSize, and applies them to Subscribe4HimActivity's list view.
 * onPreExecute shows the progress layout only while hasMore is true, then clears that flag. A null
 * result does several things: it shows the empty layout if nothing has loaded yet, rolls back a
 * failed later page, adds the placeholder footer again, and reports network or server errors.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.Subscribe;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

import java.util.Date;
import java.util.List;

/**
 * Loads one page of the viewed user's fans. Page 1 replaces the list and later pages are
 * appended to it.
 */
class SubscribeLoadTask extends BaseAsyncTask<Void, Void, List<Subscribe>> {

    final Subscribe4HimActivity activity;

    SubscribeLoadTask(Subscribe4HimActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<Subscribe> doInBackground(Void... params) {
        return fetchSubscribes(params);
    }

    @Override
    protected void onPostExecute(List<Subscribe> result) {
        showSubscribes(result);
    }

    @Override
    protected void onPreExecute() {
        // hasMore shows the spinner only once, because nothing in this task sets it back to true.
        if (activity.hasMore) {
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.hasMore = false;
        }
    }

    protected List<Subscribe> fetchSubscribes(Void... params) {
        return activity.subscribeCache.loadSubscribes(activity.yuid, activity.pageIndex, activity.pageSize);
    }

    protected void showSubscribes(List<Subscribe> subscribes) {
        activity.progressLayout.setVisibility(View.GONE);
        if (subscribes != null) {
            activity.noCommentLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            if (activity.pageIndex > 1) {
                // Later pages end the load-more gesture. Page 1 ends pull-to-refresh and records
                // the refresh time.
                activity.listView.stopLoadMore();
                for (int i = 0; i < subscribes.size(); i++) {
                    activity.subscribes.add(subscribes.get(i));
                }
            } else {
                activity.listView.stopRefresh();
                // The returned list becomes activity.subscribes, so later pages append into this
                // object.
                activity.subscribes = subscribes;
                activity.listView.setRefreshTime(new Date().toLocaleString());
            }
            activity.adapter.notifyDataSetChanged();
            // This compares this page's size, so a short final page turns load-more off.
            if (subscribes.size() < activity.pageSize) {
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.listView.setPullLoadEnable(true);
            }
        } else {
            // The empty layout appears only when no subscribes are loaded at all.
            if (activity.subscribes == null || activity.subscribes.size() == 0) {
                activity.listView.setPullLoadEnable(false);
                activity.listView.setVisibility(View.GONE);
                activity.noCommentLayout.setVisibility(View.VISIBLE);
            }

            if (activity.pageIndex > 1) {
                // pageIndex steps back so the next attempt requests the failed page again. A
                // failure on page 3 leaves pageIndex at 2.
                activity.pageIndex = activity.pageIndex - 1;
                activity.listView.stopLoadMore();
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.listView.stopRefresh();
            }

            // Removing the footer before adding it keeps a single copy of the placeholder after
            // repeated failures.
            activity.listView.removeFooterView(activity.placeholderView);
            activity.listView.addFooterView(activity.placeholderView);

            // The network toast is independent of the server status check below.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtil.show(activity, R.string.net_no_cool);
            }
            // Status 4 skips the server-error handler.
            if (activity.subscribeCache.status != 4) {
                activity.handleServerError(activity, activity.subscribeCache.status, activity.subscribeCache.code,
                        activity.subscribeCache.errorMessage, activity.subscribeCache.errorData);
            } else if (activity.subscribeCache.errorCode == 411) {
            }
        }
    }

}
