/*
 * A Volley string request whose whole form body is one field, "xml": a JSON object joining the
 * auth object from engine.authHelper under "u" with the activity id under "act_id".
 */
package com.lordaria.client.api;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

class InviteActivityRequest extends com.android.volley.toolbox.StringRequest {

	final JobApi engine;
	final String url;
	final String actId;

	InviteActivityRequest(final JobApi engine, int method, String url, com.android.volley.Response.Listener<String> responseListener,
			com.android.volley.Response.ErrorListener errorListener, String actId) {
		super(method, url, responseListener, errorListener);
		this.engine = engine;
		this.url = url;
		this.actId = actId;
	}

	@Override
	protected Map<String, String> getParams() {
		// Fetched when Volley builds the body, so the auth matches send time and this request's
		// url.
		Object u = JSON.parse(engine.authHelper.getAuthForUrl(engine.context, url));
		Map<String, Object> xmlMaps = new HashMap<String, Object>();
		xmlMaps.put("u", u);
		xmlMaps.put("act_id", actId);
		Map<String, String> params = new HashMap<String, String>();
		params.put("xml", JSON.toJSONString(xmlMaps));
		return params;
	}

}
