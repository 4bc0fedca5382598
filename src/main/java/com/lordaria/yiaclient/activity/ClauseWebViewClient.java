/*
 * Keeps link navigation inside the same WebView.
 */
package com.lordaria.yiaclient.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ClauseWebViewClient extends WebViewClient{
	final WebClauseActivity activity;

	
	
	ClauseWebViewClient(WebClauseActivity webClauseActivity) {
		super();
		this.activity = webClauseActivity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading here and returning true marks the URL as handled by the app.
		view.loadUrl(url);
		return true;
	}
}
