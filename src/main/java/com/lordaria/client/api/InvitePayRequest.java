/*
 * A Volley string request whose form body is one field, "xml": JSON with the auth object under "u"
 * and yqid, yqlsid, yqprice and yqhuiid.
 */
package com.lordaria.client.api;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

class InvitePayRequest extends com.android.volley.toolbox.StringRequest {

	final JobApi engine;
	final String url;
	final String yqlsId, yqHuiId, yqId, yqPrice;

	InvitePayRequest(final JobApi engine, int method, String url, com.android.volley.Response.Listener<String> responseListener,
			com.android.volley.Response.ErrorListener errorListener, String yqlsId, String yqHuiId, String yqId, String yqPrice) {
		super(method, url, responseListener, errorListener);
		this.engine = engine;
		this.url = url;
		this.yqlsId = yqlsId;
		this.yqHuiId = yqHuiId;
		this.yqId = yqId;
		this.yqPrice = yqPrice;
	}

	@Override
	protected Map<String, String> getParams() {
		// Fetched when Volley builds the body, so the auth matches send time and this request's
		// url.
		Object u = JSON.parse(engine.authHelper.getAuthForUrl(engine.context, url));
		Map<String, Object> xmlMaps = new HashMap<String, Object>();
		xmlMaps.put("u", u);
		// fastjson leaves out null map values by default, so a null id drops its key instead of
		// sending null.
		xmlMaps.put("yqid", yqId);
		xmlMaps.put("yqlsid", yqlsId);
		xmlMaps.put("yqprice", yqPrice);
		xmlMaps.put("yqhuiid", yqHuiId);
		Map<String, String> params = new HashMap<String, String>();
		params.put("xml", JSON.toJSONString(xmlMaps));
		return params;
	}

}
