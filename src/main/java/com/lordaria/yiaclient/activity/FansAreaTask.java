/*
 * Fetches fan areas through a new FansService on a background thread. On the main thread it then
 * replaces the activity's area list with the result, driving the progress circle through
 * FansAreaHandler codes 100005 and 100006.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.api.FansService;
import com.lordaria.client.bean.FansAreaBean;

import java.util.Date;
import java.util.List;

/**
 * Loads the fan areas of a user in a city (params: uid, city id) into the list.
 */
class FansAreaTask extends AsyncTask<String, Void, List<FansAreaBean>> {
    final FansAreaActivity activity;

    FansAreaTask(FansAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // The circle appears only while the activity's loading flag is set. onPostExecute clears
        // the flag, so later runs skip the circle unless the flag is set again.
        if (activity.loading) {
            activity.handler.sendEmptyMessage(100005);
        }
    }

    @Override
    protected List<FansAreaBean> doInBackground(String... params) {
        activity.fansService = new FansService(activity.getApplicationContext());
        return activity.fansService.getFansAreas(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(List<FansAreaBean> result) {
        activity.loading = false;
        activity.handler.sendEmptyMessage(100006);
        activity.listView.stopRefresh();
        if (result != null) {
            // The list is cleared and refilled, not appended, so each run shows only the latest
            // result; a null result keeps the old rows.
            activity.areas.clear();
            activity.areas.addAll(result);
            activity.adapter.setAreas(activity.areas);
            // The adapter is attached only once, and later runs just notify it.
            if (activity.listView.getAdapter() == null) {
                activity.listView.setAdapter(activity.adapter);
            }
            activity.adapter.notifyDataSetChanged();
            activity.listView.setRefreshTime(new Date().toLocaleString());
        } else {
            Toast.makeText(activity, "粉丝专区加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
