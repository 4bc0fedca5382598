/*
 * Turns message codes from the fan city screen into list and progress view changes on the looper
 * of the thread that created it. Unknown codes fall through and do nothing.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 100002 ends a pull-to-load (this list has no further pages), 100005 shows and 100006 hides the
 * progress circle.
 */
class FansCityHandler extends Handler {
    final FansCityActivity activity;

    FansCityHandler(FansCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 100002:
            activity.listView.stopLoadMore();
            // Turning pull-to-load off after stopping it keeps the list from asking for another
            // page.
            activity.listView.setPullLoadEnable(false);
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
