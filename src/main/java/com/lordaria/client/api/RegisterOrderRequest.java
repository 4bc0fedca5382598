/*
 * Volley string request whose form body is a single "xml" field holding JSON. The JSON has the
 * auth object under "u", plus reg and order_id, and yqlsid only when lsid is non-null.
 */
package com.lordaria.client.api;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

class RegisterOrderRequest extends com.android.volley.toolbox.StringRequest {

	final String url, reg, orderId, lsid;
	final JobApi engine;

	RegisterOrderRequest(final JobApi engine, int method, String url, com.android.volley.Response.Listener<String> responseListener,
			com.android.volley.Response.ErrorListener errorListener, String requestUrl, String reg, String orderId, String lsid) {
		super(method, url, responseListener, errorListener);
		this.engine = engine;
		// The url field holds requestUrl, which is used only to obtain auth. The request itself
		// goes to the url handed to super, which this parameter shadows.
		this.url = requestUrl;
		this.reg = reg;
		this.orderId = orderId;
		this.lsid = lsid;
	}

	@Override
	protected Map<String, String> getParams() {
		// Runs when Volley builds the request body, so auth is fetched then, not at construction.
		Object u = JSON.parse(engine.authHelper.getAuthForUrl(engine.context, url));
		Map<String, Object> xmlMaps = new HashMap<String, Object>();
		xmlMaps.put("u", u);
		xmlMaps.put("reg", reg);
		xmlMaps.put("order_id", orderId);
		if (lsid != null) {
			xmlMaps.put("yqlsid", lsid);
		}
		String s_temp = JSON.toJSONString(xmlMaps);
		Map<String, String> params = new HashMap<String, String>();
		params.put("xml", s_temp);
		return params;
	}

}
