/*
 * Logs each loading-progress update of the authorization WebView under the "newProgress" tag after
 * the default handling. It changes no state.
 */
package com.lordaria.yiaclient.activity;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AuthorizeWebChromeClient extends WebChromeClient{

    final Authorize authorize;

    AuthorizeWebChromeClient(Authorize authorize){
        this.authorize = authorize;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Log.d("newProgress", newProgress + "..");
    }
}
