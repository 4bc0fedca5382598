/*
 * Retry button for the authorization page. With a network available it reloads authUrl in the
 * WebView; otherwise it sends message 100 to authorize.handler, which shows the no-network dialog.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.os.Message;

import com.tencent.weibo.sdk.android.api.util.Util;

class RetryClickListener implements DialogInterface.OnClickListener {

    final Authorize authorize;

    RetryClickListener(Authorize authorize){
        this.authorize = authorize;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (Util.isNetworkAvailable(authorize)) {
            authorize.webView.loadUrl(authorize.authUrl);
        } else {
            // Message.obtain takes a Message from the shared pool rather than allocating one.
            Message msg =
                    Message.obtain();
            msg.what = 100;
            authorize.handler.sendMessage(msg);
        }
    }

}
