/*
 * When a video list request fails, shows a network toast and stops both the pull-refresh and
 * load-more indicators of the list, whichever was running.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordaria.client.util.ToastUtil;

class NewVideoErrorListener implements Response.ErrorListener {
    final NewVideoActivity activity;

    NewVideoErrorListener(NewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.showToast(activity, "网络不给力");
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }
}
