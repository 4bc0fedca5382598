/*
 * WebView client for the news page that loads each link the page navigates to inside the same
 * WebView and reports it as handled, so link taps stay in this WebView instead of being handed to
 * another app.
 */
package com.lordaria.yiaclient.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsWebViewClient extends WebViewClient {

    final NewsWebViewActivity activity;

    NewsWebViewClient(NewsWebViewActivity newsWebViewActivity) {
        this.activity = newsWebViewActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
