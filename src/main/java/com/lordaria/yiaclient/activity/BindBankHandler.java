/*
 * Shows or hides the activity's progress layout from handler messages. 100005 makes it visible,
 * 100006 sets it to GONE, and other codes are ignored. Sending through the handler lets other
 * threads change the view on the handler's thread.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BindBankHandler extends Handler {

    final BindBankActivity activity;

    BindBankHandler(BindBankActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            case 100005:
                activity.progressLayout.setVisibility(View.VISIBLE);
                break;
            case 100006:
                activity.progressLayout.setVisibility(View.GONE);
                break;
        }
    }
}
