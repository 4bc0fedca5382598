/*
 * Message handler that shows or hides the activity's progress layout. Upload tasks toggle it with
 * an empty message instead of touching the view from a worker thread.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

 class JiugonggeProgressHandler extends Handler {
    final SettingUserJiugonggeTupianActivity activity;

    JiugonggeProgressHandler(SettingUserJiugonggeTupianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 100005 shows the layout and 100006 hides it; other codes are ignored.
        switch (msg.what) {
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
