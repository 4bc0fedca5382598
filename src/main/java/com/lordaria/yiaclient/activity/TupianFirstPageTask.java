/*
 * Loads the first page of pictures for TupianActivity1 through a new PictureCache, using three
 * string parameters. onPreExecute disables load-more and shows the loading layout once while
 * hasMore is true. A result is added as one group to photoGroups, a fresh TupianListAdapter is
 * built and set on the list, and load-more is enabled. On null, the no-data layout appears if no
 * groups exist, and a toast shows when the network is down.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.adapter.TupianListAdapter;
import com.lordaria.client.bean.Tupian;
import com.lordaria.client.api.PictureCache;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

import java.util.List;

class TupianFirstPageTask extends BaseAsyncTask<String, Void, List<Tupian>> {

    final TupianActivity1 activity;

    TupianFirstPageTask(TupianActivity1 activity) {
        this.activity = activity;
    }

    @Override
    protected List<Tupian> doInBackground(String... params) {
        return fetchFirstPage(params);
    }

    @Override
    protected void onPostExecute(List<Tupian> result) {
        showFirstPage(result);
        super.onPostExecute(result);
    }

    protected void showFirstPage(List<Tupian> result) {
        // Both status layouts are hidden first, so only the branch below decides what shows.
        activity.noDataLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        if (result != null) {
            // Each page becomes one element of photoGroups instead of being merged into a flat
            // list.
            activity.photoGroups.add(result);
            // A new adapter is created on every first-page load rather than reusing an existing
            // one.
            activity.adapter = new TupianListAdapter(true, activity, activity.userId, activity.isOwn, activity.userInfo);
            activity.adapter.setRows(activity.photoGroups);
            activity.listView.setAdapter(activity.adapter);
            // finishLoading gets true here, while the next-page task passes false.
            activity.finishLoading(true);
            activity.listView.setPullLoadEnable(true);// 显示上拉加载
        } else {
            if (activity.photoGroups == null || activity.photoGroups.size() == 0) {
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            }
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtil.show(activity, R.string.net_no_cool);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        if (activity.hasMore) {
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.hasMore = false;
        }
        activity.listView.setPullLoadEnable(false);
        super.onPreExecute();
    }

    protected List<Tupian> fetchFirstPage(String... params) {
        return (new PictureCache(activity.getApplicationContext())).getPictures(params[0], params[1], params[2]);
    }

}
