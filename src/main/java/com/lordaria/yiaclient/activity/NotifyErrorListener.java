package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

class NotifyErrorListener implements Response.ErrorListener {


    final NotifycenterActivity activity;

    NotifyErrorListener(NotifycenterActivity notifycenterActivity) {
        this.activity = notifycenterActivity;
    }

    /**
     * Failures stop both indicators, step a later page back so the next load-more asks for it
     * again, and show the generic network message. The list and the refresh time are left
     * unchanged.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (activity.pageIndex > 1) {
            activity.pageIndex--;
        }
        ToastUtil.showMessageRes(MyApplication.getAppContext(), R.string.net_no_cool);
    }

}
