/*
 * Handles one page of the video list from Volley. It stops the list's refresh and load-more
 * indicators, appends the parsed videos, and then restores a saved scroll position.
 */
package com.lordaria.yiaclient.activity;

import android.util.Log;

import com.android.volley.Response;
import com.lordaria.client.bean.VideoNewsBean;
import com.lordaria.client.json.JsonListParser;

import java.util.Date;
import java.util.List;

class NewVideoLoadListener implements Response.Listener<String> {
    final NewVideoActivity activity;

    NewVideoLoadListener(NewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.e("---", response);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        // The refresh time is stamped only while the activity's loading flag is set.
        if (activity.loading) {
            activity.listView.setRefreshTime(new Date().toLocaleString());
        }
        if (null != response) {
            List<VideoNewsBean> list = new JsonListParser()
                    .parseVideoNewsList(response);
            if (null != list) {
                // A page shorter than pageSize turns pull-to-load off; with a pageSize of 10, a
                // page of 5 disables it, and a full page keeps it on.
                if (list.size() < activity.pageSize) {
                    activity.listView.setPullLoadEnable(false);
                } else {
                    activity.listView.setPullLoadEnable(true);
                }
                activity.videos.addAll(list);
                activity.adapter.notifyDataSetChanged();
            }
        }
        // A clickedPosition of -1 means no saved position. After one jump it is reset to -1, so
        // later pages do not scroll back to it.
        if (activity.clickedPosition != -1) {
            activity.listView.setSelection(activity.clickedPosition);
            activity.clickedPosition = -1;
        }
    }
}
