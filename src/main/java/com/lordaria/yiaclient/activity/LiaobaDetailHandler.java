/*
 * Turns result codes from the detail screen's loads into list state. Load-more codes stop the
 * load-more indicator and refresh codes stop the refresh indicator. The two error codes also check
 * connectivity before toasting.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.yia.yiayule.R;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

/**
 * 100001/100002 end a load-more, 100003/100004 end a refresh (the error variants toast when the
 * network is down); 103 reloads the comments from page 1.
 */
class LiaobaDetailHandler extends Handler {
    final LiaobaDetailActivity activity;

    LiaobaDetailHandler(LiaobaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 100001:
            activity.listView.stopLoadMore();
            break;
        case 100002:
            activity.listView.stopLoadMore();
            showNetworkHint();
            break;
        case 100003:
            activity.listView.stopRefresh();
            break;
        case 100004:
            activity.listView.stopRefresh();
            showNetworkHint();
            break;
        case 103:
            // A reload from page 1 is only triggered once the screen holds a post.
            if (activity.currentLiaoba != null) {
                activity.onRefresh();
            }
            break;
        default:
            break;
        }
    }

    private void showNetworkHint() {
        // The toast shows only when the network is unavailable. An error with a working connection
        // just stops the indicator.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.show(activity, R.string.net_no_cool);
        }
    }
}
