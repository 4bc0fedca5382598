/*
 * Loads the authorize page in a WebView whose page and chrome clients are built with this
 * activity. handleToken takes a redirect URL, saves each value it finds through
 * Util.saveSharePersistent and ends the screen with a result.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.yia.yiayule.R;
import com.tencent.weibo.sdk.android.api.util.Util;

/**
 * Tencent Weibo authorization in a web page (token flow). When the page redirects with
 * access_token, the token is stored in the SDK's store and the screen closes with RESULT_OK.
 * Without network, dialog 4 offers retry or exit.
 */
public class Authorize extends Activity {
	static final String APP_KEY = "YOUR_TENCENT_WEIBO_APP_KEY";
	static final String REDIRECT_URI = "http://www.tencent.com/";

	ProgressDialog progressDialog;
	boolean tokenHandled = false;
	WebView webView;
	String authUrl;
	Handler handler = new AuthorizeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authorize);
		findViewById(R.id.btn_authorize_close).setOnClickListener(new FinishClickListener(this));
		// With response_type=token the token comes back in the redirect's fragment rather than as
		// a code to exchange.
		authUrl = "https://open.t.qq.com/cgi-bin/oauth2/authorize?client_id=" + APP_KEY
				+ "&response_type=token&redirect_uri=" + Uri.encode(REDIRECT_URI);
		webView = (WebView) findViewById(R.id.wv_authorize);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AuthorizeWebViewClient(this));
		webView.setWebChromeClient(new AuthorizeWebChromeClient(this));
		// The progress dialog exists only when loading starts; without network dialog 4 is shown
		// and nothing is loaded here.
		if (Util.isNetworkAvailable(this)) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在加载，请稍候...");
			progressDialog.show();
			webView.loadUrl(authUrl);
		} else {
			showDialog(4);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 4) {
			return new AlertDialog.Builder(this).setTitle("网络不可用").setMessage("请检查网络后重试")
					.setPositiveButton("重试", new RetryClickListener(this))
					.setNegativeButton("退出", new ExitDialogClickListener(this)).create();
		}
		return super.onCreateDialog(id);
	}

	/**
	 * The redirect carries the token in its fragment:
	 * ...#access_token=..&expires_in=..&openid=..&openkey=..
	 */
	void handleToken(String url) {
		tokenHandled = true;
		// Falls back to the query after '?' when there is no '#'; with neither, indexOf gives -1
		// and the whole URL is parsed.
		int start = url.indexOf('#');
		String fragment = start >= 0 ? url.substring(start + 1) : url.substring(url.indexOf('?') + 1);
		String token = null;
		for (String pair : fragment.split("&")) {
			int eq = pair.indexOf('=');
			// Skips pairs with no '=' or an empty key. For "...#access_token=abc&expires_in=3600",
			// ACCESS_TOKEN becomes "abc" and EXPIRES_IN "3600".
			if (eq <= 0) {
				continue;
			}
			String key = pair.substring(0, eq);
			String value = Uri.decode(pair.substring(eq + 1));
			if ("access_token".equals(key)) {
				token = value;
				Util.saveSharePersistent(this, "ACCESS_TOKEN", value);
			} else if ("expires_in".equals(key)) {
				Util.saveSharePersistent(this, "EXPIRES_IN", value);
			} else if ("openid".equals(key)) {
				Util.saveSharePersistent(this, "OPEN_ID", value);
			} else if ("openkey".equals(key)) {
				Util.saveSharePersistent(this, "OPEN_KEY", value);
			}
		}
		// Only a non-empty access_token gives RESULT_OK; the other keys are saved whether or not a
		// token came.
		setResult(token != null && token.length() > 0 ? RESULT_OK : RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing at destroy would leak its window; the WebView is stopped and
		// destroyed to free it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}
		super.onDestroy();
	}
}
