/*
 * Fetches a page of a user's fans in a city on a background thread, using a new CacheDao stored on
 * the screen, then merges the page into the grid. The handler gets 100005 only while hasMore is
 * set, and this task clears hasMore. It gets 100006 after every load. doInBackground stores the
 * page, so onPostExecute knows whether to replace or append.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.api.CacheDao;
import com.lordaria.client.bean.FansInfoBean;

import java.util.Date;
import java.util.List;

/**
 * Loads one page of a user's fans in a city (params: page, page size, uid, city id). Page 1
 * replaces the grid, later pages are appended; a short page ends pull-to-load.
 */
class LoadFansTask extends AsyncTask<String, Void, List<FansInfoBean>> {
    final FansFansListActivity activity;
    int page;

    LoadFansTask(FansFansListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        if (activity.hasMore) {
            activity.handler.sendEmptyMessage(100005);
            // Clearing hasMore here means the 100005 message goes out at most once for each time
            // the screen sets hasMore.
            activity.hasMore = false;
        }
    }

    @Override
    protected List<FansInfoBean> doInBackground(String... params) {
        page = Integer.parseInt(params[0]);
        activity.dao = new CacheDao(activity.getApplicationContext());
        return activity.dao.getFans(page, Integer.parseInt(params[1]), params[2], params[3]);
    }

    @Override
    protected void onPostExecute(List<FansInfoBean> result) {
        activity.handler.sendEmptyMessage(100006);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (result != null) {
            if (page == 1) {
                activity.fansList.clear();
                activity.listView.setRefreshTime(new Date().toLocaleString());
            }
            activity.fansList.addAll(result);
            activity.fansAdapter.notifyDataSetChanged();
            // Uses this page's size, not the list total. With pageSize 20, 20 results keep
            // pull-to-load on and 7 turn it off.
            activity.listView.setPullLoadEnable(result.size() >= activity.pageSize);
        } else {
            // A failed later page lowers pageIndex by one, so a pageIndex raised to 3 for this
            // request falls back to 2. A failed page 1 leaves it unchanged.
            if (page > 1) {
                activity.pageIndex--;
            }
            Toast.makeText(activity, "粉丝加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
