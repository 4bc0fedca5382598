// Stand-in for the Tencent LBS search SDK (com.tencent.lbssearch.TencentSearch). A suggestion query asks the
// map service's place search (apis.map.qq.com/ws/place/v1/suggestion, which the replacement backend answers
// from its place list) off the main thread, and answers on the main thread.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class TencentSearch {
	private static final String SUGGESTION_URL = "http://apis.map.qq.com/ws/place/v1/suggestion?keyword=";
	private final Handler handler = new Handler(Looper.getMainLooper());

	public TencentSearch(Context context) {
	}

	public void suggestion(final SuggestionParam param, final HttpResponseListener listener) {
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(SUGGESTION_URL + URLEncoder.encode(param.getKeyword(), "UTF-8")).openConnection();
					final int status = c.getResponseCode();
					final SuggestionResultObject result = new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), SuggestionResultObject.class);
					handler.post(new Runnable() {
						public void run() {
							listener.onSuccess(status, null, result);
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						public void run() {
							listener.onFailure(0, null, String.valueOf(e), e);
						}
					});
				}
			}
		}).start();
	}
}
