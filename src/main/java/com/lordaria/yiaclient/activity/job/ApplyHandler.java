/*
 * Ends the list view's load-more or pull-to-refresh animation on an ApplyActivity when a message
 * reaches this handler, and for two of the four codes also shows a toast if the device is offline.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.os.Message;

import com.yia.yiayule.R;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

class ApplyHandler extends Handler {

    ApplyActivity activity;

    ApplyHandler(ApplyActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 100001 and 100002 end load-more, and 100003 and 100004 end refresh. Only 100002
        // and 100004 check the network. Any other code is ignored.
        switch (msg.what) {
            case 100001:
                activity.listView.stopLoadMore();
                break;
            case 100002:
                activity.listView.stopLoadMore();
                if(!NetworkUtil.isNetworkConnected(activity))ToastUtil.showToast(activity, R.string.net_no_cool);
                break;
            case 100003:
                activity.listView.stopRefresh();
                break;
            case 100004:
                activity.listView.stopRefresh();
                if(!NetworkUtil.isNetworkConnected(activity))ToastUtil.showToast(activity, R.string.net_no_cool);
                break;
        }
    }
}
