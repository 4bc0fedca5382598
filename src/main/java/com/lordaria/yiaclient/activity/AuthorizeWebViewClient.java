/*
 * Watches the authorization WebView for any URL containing "access_token" and passes it to
 * Authorize.handleToken. The check runs on page start, on URL override and on page finish, so one
 * token URL can reach it up to three times. Start and finish also cancel the progress dialog if it
 * is showing.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthorizeWebViewClient extends WebViewClient{

    final Authorize authorize;

    AuthorizeWebViewClient(Authorize authorize){
        this.authorize = authorize;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("backurl", "page finished:" + url);
        if (url.indexOf("access_token") != -1) {
            // tokenHandled is what keeps handleToken from running again for the same token across
            // the three callbacks; nothing in this class sets it.
            if (!authorize.tokenHandled) {
                authorize.handleToken(url);
            }
        }
        if (authorize.progressDialog != null && authorize.progressDialog.isShowing()) {
            authorize.progressDialog.cancel();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (url.indexOf("access_token") != -1) {
            if (!authorize.tokenHandled) {
                authorize.handleToken(url);
            }
        }
        // Returning false lets the WebView load every URL itself, including the one carrying the
        // token.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d("backurl", "page start:" + url);
        if (url.indexOf("access_token") != -1) {
            if (!authorize.tokenHandled) {
                authorize.handleToken(url);
            }
        }
        if (authorize.progressDialog != null && authorize.progressDialog.isShowing()) {
            authorize.progressDialog.cancel();
        }
    }
}
