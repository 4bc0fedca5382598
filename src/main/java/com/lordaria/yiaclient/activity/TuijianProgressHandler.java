/*
 * Message handler that lets the upload task show or hide the activity's progress layout by sending
 * empty messages rather than touching the view from its worker thread.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

 class TuijianProgressHandler extends Handler {
    final SettingUserTuijianTupianActivity activity;

    TuijianProgressHandler(SettingUserTuijianTupianActivity activity) {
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
