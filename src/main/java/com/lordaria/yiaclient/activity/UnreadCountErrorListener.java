package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordaria.client.util.LogUtil;

/**
 * A failed unread-count request leaves the badges as they are; it is only logged.
 */
class UnreadCountErrorListener implements Response.ErrorListener {
    final VipCenterFragment fragment;

    UnreadCountErrorListener(VipCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.info("UnreadCount", error.toString());
    }
}
