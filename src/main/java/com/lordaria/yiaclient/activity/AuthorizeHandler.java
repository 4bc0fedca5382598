/*
 * Dispatches messages to Authorize on the thread it was created on. Message 100, sent by
 * RetryClickListener when the network is unavailable, shows dialog 4; other codes are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

class AuthorizeHandler extends Handler{

    final Authorize authorize;

    AuthorizeHandler(Authorize authorize){
        this.authorize = authorize;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 网络不可用时弹出提示对话框
            case 100:
                authorize.showDialog(4);
                break;
        }
    }

}
