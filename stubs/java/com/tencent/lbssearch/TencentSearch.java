// Stand-in for the Tencent LBS search SDK (com.tencent.lbssearch.TencentSearch). There is no search
// service here, so every query answers, on the main thread, with a successful empty result.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

public class TencentSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public TencentSearch(Context context) {
	}

	public void suggestion(SuggestionParam param, final HttpResponseListener listener) {
		handler.post(new Runnable() {
			public void run() {
				SuggestionResultObject empty = new SuggestionResultObject();
				empty.message = "no search service";
				listener.onSuccess(200, null, empty);
			}
		});
	}
}
