package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

/** Tells the backend that the signed-in user is online (Pub/online, sent by OnlineService). */
public class OnlineReporter extends BaseApi {

	HttpHelper http = new HttpHelper();

	public OnlineReporter(Context context) {
		super(context);
	}

	public void report(String url) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", JSON.parse(RequestSigner.sign(context)));
		checkResult(http.post(url, JSON.toJSONString(map), 1));
	}
}
