/*
 * A Volley string request for the star search. Volley calls getParams when it builds the POST
 * body, and this method supplies a single form field "xml" that holds the URL signature and the
 * keyword as JSON. The signer and context are reached through the StarService that created the
 * request.
 */
package com.lordaria.client.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class StarSearchRequest extends StringRequest {
	
	final StarService outer; final String keyword;
	
	/**
	 * The url argument goes to Volley, but getParams signs the fixed search URL whatever url was
	 * passed.
	 */
	StarSearchRequest(StarService service, int method, String url,
			Listener listener, ErrorListener errorListener, String searchKeyword) {
		super(method, url, listener, errorListener);
		outer = service;keyword = searchKeyword;
	}

	@Override
	protected Map<String, String> getParams() {
		String sign = outer.signer.signUrl(outer.context, "http://app-server.example/Yia/search");
		Object signature = JSON.parse(sign);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("u", signature);
		parameters.put("keyword", keyword);
		String xml = JSON.toJSONString(parameters);
		Map<String, String> params = new HashMap<String, String>();
		params.put("xml", xml);
		return params;
	}

}
