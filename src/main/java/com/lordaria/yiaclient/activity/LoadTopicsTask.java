/*
 * Loads one page of the user's topics off the UI thread through a fresh LiaobaEngine stored on the
 * activity, then merges it into activity.topics. The page number is parsed in doInBackground and
 * kept in the field page, so onPostExecute can tell the first page (replace the list and stamp the
 * refresh time) from a later one (append). hasMore and pull-to-load follow whether the page came
 * back full. A failed later page rolls activity.page back.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.api.LiaobaEngine;
import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.util.ToastUtil;

import java.util.Date;
import java.util.List;

/**
 * Loads one page of the user's topics (params: page, page size, user id). Page 1 replaces the
 * list, later pages are appended; a short page ends pull-to-load.
 */
class LoadTopicsTask extends AsyncTask<String, Void, List<MyTopicBean>> {
    final MyTopicActivity activity;
    final boolean showProgress;
    /**
     * Set from params[0] in doInBackground and read in onPostExecute. A non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    int page;

    LoadTopicsTask(MyTopicActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            activity.progressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected List<MyTopicBean> doInBackground(String... params) {
        page = Integer.parseInt(params[0]);
        activity.playerHelper = new LiaobaEngine(activity.getApplicationContext());
        return activity.playerHelper.getMyTopics(params[0], params[1], activity.getApplicationContext());
    }

    @Override
    protected void onPostExecute(List<MyTopicBean> result) {
        if (activity.progressLayout == null) {
            return;
        }
        activity.progressLayout.setVisibility(View.GONE);
        activity.topicListView.stopRefresh();
        activity.topicListView.stopLoadMore();
        if (result != null) {
            if (page == 1) {
                activity.topics.clear();
                activity.topicListView.setRefreshTime(new Date().toLocaleString());
            }
            activity.topics.addAll(result);
            activity.topicAdapter.setTopics(activity.topics);
            activity.topicAdapter.notifyDataSetChanged();
            // With pageSize 10, a page of 10 rows keeps load-more on, while a page of 7 rows turns
            // pull-to-load off because no further page is expected.
            activity.hasMore = result.size() >= activity.pageSize;
            activity.topicListView.setPullLoadEnable(activity.hasMore);
        } else {
            // If page 3 fails, activity.page drops to 2 so the next load-more asks for page 3
            // again. A failed page 1 has nothing to roll back.
            if (page > 1) {
                activity.page--;
            }
            ToastUtil.show(activity, "话题加载失败");
        }
        // This checks the whole list, so after a failed later page the topics loaded earlier stay
        // visible and the no-data layout stays hidden.
        activity.noDataLayout.setVisibility(activity.topics.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
