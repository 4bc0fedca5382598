package com.lordaria.client.api;

import com.alibaba.fastjson.a_2;

import java.util.HashMap;
import java.util.Map;

class RegisterOrderRequest extends com.a.a.a.l {

	final String url, reg, orderId, lsid;
	final JobApi engine;

	RegisterOrderRequest(final JobApi engine, int method, String url, com.a.a.r.b<String> responseListener,
			com.a.a.r.a_2 errorListener, String requestUrl, String reg, String orderId, String lsid) {
		super(method, url, responseListener, errorListener);
		this.engine = engine;
		this.url = requestUrl;
		this.reg = reg;
		this.orderId = orderId;
		this.lsid = lsid;
	}

	@Override
	protected Map<String, String> n() {
		Object u = a_2.a(engine.authHelper.getAuthForUrl(engine.context, url));
		Map<String, Object> xmlMaps = new HashMap<String, Object>();
		xmlMaps.put("u", u);
		xmlMaps.put("reg", reg);
		xmlMaps.put("order_id", orderId);
		if (lsid != null) {
			xmlMaps.put("yqlsid", lsid);
		}
		String s_temp = a_2.a(xmlMaps);
		Map<String, String> params = new HashMap<String, String>();
		params.put("xml", s_temp);
		return params;
	}

}
