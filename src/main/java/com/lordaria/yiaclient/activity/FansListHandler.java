/*
 * Turns message codes from the fans list screen into UI changes on the looper of the thread that
 * created it. It ends a load-more or switches the progress layout, and unknown codes do nothing.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 100001 ends a pull-to-load, 100005 shows and 100006 hides the progress circle.
 */
class FansListHandler extends Handler {
    final FansFansListActivity activity;

    FansListHandler(FansFansListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 100001:
            // Pull-to-load stays enabled here, so the list can still request further pages.
            activity.listView.stopLoadMore();
            break;
        case 100005:
            activity.progressLayout.setVisibility(View.VISIBLE);
            break;
        case 100006:
            activity.progressLayout.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }
}
