/*
 * Fetches a page of posts in the background through a new LiaobaEngine stored on the screen, then
 * merges it into the list on the main thread. Replace or append depends on both the constructor's
 * isRefresh flag and the page parsed from the first param, so a refresh replaces the list even
 * when it asks for a later page. The no-data layout follows the list's final size after every run
 * that reaches the views.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.api.LiaobaEngine;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.util.ToastUtil;

import java.util.Date;
import java.util.List;

/**
 * Loads one page of the user's posts (params: page, page size, yuid). A refresh or page 1 replaces
 * the list, later pages are appended; a short page ends pull-to-load.
 */
class LoadListTask extends AsyncTask<String, Void, List<LiaobaBean>> {
    final LiaobaActivity activity;
    final boolean isRefresh;
    int page;

    LoadListTask(LiaobaActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    protected List<LiaobaBean> doInBackground(String... params) {
        page = Integer.parseInt(params[0]);
        activity.loader = new LiaobaEngine(activity.getApplicationContext());
        return activity.loader.getLiaobaList(params[0], params[1], params[2], activity.getApplicationContext());
    }

    @Override
    protected void onPostExecute(List<LiaobaBean> result) {
        // When the list view is not set, the result is dropped before any view is touched.
        if (activity.listView == null) {
            return;
        }
        activity.progressLayout.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (result != null) {
            if (isRefresh || page == 1) {
                activity.items.clear();
                activity.listView.setRefreshTime(new Date().toLocaleString());
            }
            activity.items.addAll(result);
            activity.adapter.setItems(activity.items);
            activity.adapter.notifyDataSetChanged();
            // Pull-to-load stays on only for a full page. For example, pageSize 10 with 10 results
            // keeps it on, and 4 results turn it off.
            activity.listView.setPullLoadEnable(result.size() >= activity.pageSize);
        } else {
            // A failed later page lowers the screen's page counter by one, for example from 3 back
            // to 2 if it was raised for this request. A failed page 1 leaves it as is.
            if (page > 1) {
                activity.page--;
            }
            ToastUtil.show(activity, "聊吧加载失败");
        }
        activity.noDataLayout.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
