/*
 * Volley string request for a payment call. The form body is one "xml" field holding JSON with
 * auth under "u", plus yqid and yqlsid. hdid is added only when hdId is non-empty, and hdfx
 * whenever hdFx is not exactly "0".
 */
package com.lordaria.client.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

class YqPayRequest extends com.android.volley.toolbox.StringRequest {

	final String yqId, lsid, hdId, hdFx;
	final JobApi engine;

	YqPayRequest(final JobApi engine, int method, String url, com.android.volley.Response.Listener<String> responseListener,
			com.android.volley.Response.ErrorListener errorListener, String yqId, String lsid, String hdId, String hdFx) {
		super(method, url, responseListener, errorListener);
		this.engine = engine;
		this.yqId = yqId;
		this.lsid = lsid;
		this.hdId = hdId;
		this.hdFx = hdFx;
	}

	@Override
	protected Map<String, String> getParams() {
		// Auth is always obtained for the fixed payment endpoint, whatever url this request was
		// built with.
		Object u = JSON.parse(engine.authHelper.getAuthForUrl(engine.context, "http://api.example/Jobex2/yqpay2me"));
		Map<String, Object> xmlMaps = new HashMap<String, Object>();
		xmlMaps.put("u", u);
		xmlMaps.put("yqid", yqId);
		// Unlike RegisterOrderRequest, yqlsid is put into the map even when lsid is null.
		xmlMaps.put("yqlsid", lsid);
		if (!TextUtils.isEmpty(hdId)) {
			xmlMaps.put("hdid", hdId);
		}
		// Written as "0".equals so a null hdFx causes no exception; null passes this test and is
		// put into the map. For example, "0" is left out, while "1" is sent as "hdfx":"1".
		if (!"0".equals(hdFx)) {
			xmlMaps.put("hdfx", hdFx);
		}
		String s_temp = JSON.toJSONString(xmlMaps);
		Map<String, String> params = new HashMap<String, String>();
		params.put("xml", s_temp);
		return params;
	}

}
