/*
 * Fetches a user's fans grouped by city in the background, then replaces the whole list with the
 * result, so each run shows a single page. The handler gets 100005 only before the first load and
 * 100006 after every load. firstLoad turns off once any load finishes.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.bean.FansCityBean;

import java.util.Date;
import java.util.List;

/**
 * Loads the fans of a user grouped by city (params: page, page size, uid, city id) and shows them.
 */
class LoadCityFansTask extends AsyncTask<String, Void, List<FansCityBean>> {
    final FansCityActivity activity;

    LoadCityFansTask(FansCityActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        if (activity.firstLoad) {
            activity.handler.sendEmptyMessage(100005);
        }
    }

    @Override
    protected List<FansCityBean> doInBackground(String... params) {
        // params must be page, page size, uid and city id in that order. A non-numeric page or
        // size throws NumberFormatException on the background thread.
        return activity.cityDao.getCityFans(Integer.parseInt(params[0]), Integer.parseInt(params[1]), params[2], params[3]);
    }

    @Override
    protected void onPostExecute(List<FansCityBean> result) {
        activity.handler.sendEmptyMessage(100006);
        activity.firstLoad = false;
        activity.listView.stopRefresh();
        if (result != null) {
            activity.fansList.clear();
            activity.fansList.addAll(result);
            // The adapter is attached only on the first successful load; later loads just notify
            // it.
            if (activity.listView.getAdapter() == null) {
                activity.listView.setAdapter(activity.adapter);
            }
            activity.adapter.notifyDataSetChanged();
            activity.listView.setRefreshTime(new Date().toLocaleString());
        } else {
            Toast.makeText(activity, "粉丝加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
