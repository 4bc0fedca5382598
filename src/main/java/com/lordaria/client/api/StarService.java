/*
 * Loads stars in two ways. getStars blocks on HttpHelper and returns a parsed list of a category
 * page. search and searchStars instead queue an asynchronous Volley request on the shared queue
 * from RequestManager and report through listeners. searchStars wraps search and turns the reply
 * text into StarBean objects with listOf before calling the caller's listener.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.lordaria.client.bean.StarBean;
import com.lordaria.client.http.HttpHelper;
import com.lordaria.client.net.RequestManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarService extends BaseApi {

	HttpHelper http = new HttpHelper();
	RequestQueue requestQueue;

	public StarService(Context context) {
		super(context);
		// The queue comes from RequestManager for this context, so requests from every StarService
		// share it.
		requestQueue = RequestManager.getInstance(context).getRequestQueue();
	}

	/**
	 * page and pcount are sent as strings, as given. Returns null on an empty or failed reply;
	 * otherwise datas is parsed with fastjson.
	 */
	public List<StarBean> getStars(String category, String page, String pcount) {
		String signature = signer.sign(context);
		Object u = JSON.parse(signature);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("u", u);
		parameters.put("category", category);
		parameters.put("page", page);
		parameters.put("pcount", pcount);
		String jsonXml = JSON.toJSONString(parameters);
		String result = http.post("http://app-server.example/Yia/showall", jsonXml, 1);
		if (!result.equals("") && isSuccess(result)) {
			String datas = JSON.parseObject(result).getString("datas");
			return JSON.parseArray(datas, StarBean.class);
		}
		return null;
	}

	/**
	 * Returns at once. The reply, or a network error, arrives later on the given listeners.
	 */
	public void search(final String keyword, Listener<String> listener,
			ErrorListener errorListener, String tag) {

		StarSearchRequest request = new StarSearchRequest(this,
				Method.POST, "http://app-server.example/Yia/search", listener,
				errorListener, keyword);

		// The tag lets callers cancel these requests through the queue's cancelAll.
		request.setTag(tag);
		requestQueue.add(request);
	}

	/** search, with the answer's datas read as stars; a failed answer reaches no listener. */
	public void searchStars(String keyword, final Listener<List<StarBean>> listener,
			ErrorListener errorListener, String tag) {
		search(keyword, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				List<StarBean> stars = listOf(response, StarBean.class);
				if (stars != null)
					listener.onResponse(stars);
			}
		}, errorListener, tag);
	}

}
