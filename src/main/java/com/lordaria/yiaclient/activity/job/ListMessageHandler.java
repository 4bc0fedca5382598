/*
 * Handles UI messages for the pull-to-refresh list of SendInvitationLetterListActivity. Codes
 * 100004 and 100003 end a refresh, and codes 100002 and 100001 end a load-more. Codes 100004 and
 * 100002 also show a no-network toast when NetworkUtil reports no connection. Any other code is
 * ignored.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.os.Message;

import com.yia.yiayule.R;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

class ListMessageHandler extends Handler {

    final SendInvitationLetterListActivity activity;

    ListMessageHandler(SendInvitationLetterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 100004:
            activity.listView.stopRefresh();
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtil.showToast(activity, R.string.net_no_cool);
            }
            break;
        case 100003:
            activity.listView.stopRefresh();
            break;
        case 100002:
            activity.listView.stopLoadMore();
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtil.showToast(activity, R.string.net_no_cool);
            }
            break;
        case 100001:
            activity.listView.stopLoadMore();
            break;
        }
    }

};
