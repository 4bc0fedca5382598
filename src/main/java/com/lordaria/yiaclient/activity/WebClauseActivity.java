package com.lordaria.yiaclient.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.yia.yiayule.R;

/**
 * Shows a web page (terms, privacy, company profile) under a title. Extras: "messUrl", the page
 * address (a path starting with "/" is on the API host), and "titleTxt", the title.
 */
public class WebClauseActivity extends BaseActivity {

	WebView webView;
	ProgressBar progressBar;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_web_clause);
		String title = getIntent().getStringExtra("titleTxt");
		showTitle(title == null ? "" : title);
		progressBar = (ProgressBar) findViewById(R.id.pb_web_clause);
		webView = (WebView) findViewById(R.id.wv_web_clause);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ClauseWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}
		});
		String url = getIntent().getStringExtra("messUrl");
		if (url != null) {
			if (url.startsWith("/")) {
				url = "http://api.example" + url;
			}
			webView.loadUrl(url);
		}
	}

	@Override
	public void bindListeners() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first and closes the screen only on the first page.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
