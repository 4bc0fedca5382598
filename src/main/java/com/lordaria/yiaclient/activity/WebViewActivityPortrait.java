/*
 * Shows one intent URL in a full-screen WebView. The orientation comes from orientation(), which
 * subclasses override to change only that. onCreate sets the orientation, inflates the layout,
 * turns on JavaScript and DOM storage and installs the clients before loading the URL. Back walks
 * the history, and onDestroy releases the WebView.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.yia.yiayule.R;

/**
 * Shows the web page of extra "PLAY_URL" (a module page, the mall) full screen in portrait.
 * Links stay inside; back walks the page history before closing.
 */
public class WebViewActivityPortrait extends Activity {

	WebView webView;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the subclass override where one exists, for example the landscape value in
		// WebViewActivityLandscape.
		setRequestedOrientation(orientation());
		setContentView(R.layout.activity_webview_play);
		progressBar = (ProgressBar) findViewById(R.id.pb_play);
		webView = (WebView) findViewById(R.id.wv_play);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in this view and returning true keeps every followed link inside
				// the WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Only the bar's visibility follows the load: it shows below 100 and hides at 100.
				progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}
		});
		String url = getIntent().getStringExtra("PLAY_URL");
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	int orientation() {
		return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Destroying the WebView before the superclass teardown frees its resources together with
		// the screen.
		webView.destroy();
		super.onDestroy();
	}
}
