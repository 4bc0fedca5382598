/*
 * When a comment page request fails, shows a network toast and ends the comment grid's refresh
 * indicator so it does not stay spinning.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordaria.client.util.ToastUtil;

class CommentsErrorListener implements Response.ErrorListener {
    final NewVideoDetailActivity activity;

    CommentsErrorListener(NewVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.showToast(activity, "网络不给力");
        activity.commentGrid.onRefreshComplete();
    }
}
