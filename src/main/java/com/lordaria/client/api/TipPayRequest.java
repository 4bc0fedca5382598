/*
 * Volley string request for a tip payment. The form body is one "xml" field holding JSON with auth
 * under "u", plus pid, md, tips and uptype.
 */
package com.lordaria.client.api;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

class TipPayRequest extends com.android.volley.toolbox.StringRequest {

	final JobApi engine;
	final int mode, uploadType;
	final String tips, payId;

	TipPayRequest(final JobApi engine, int method, String url, com.android.volley.Response.Listener<String> responseListener,
			com.android.volley.Response.ErrorListener errorListener, String payId, int mode, String tips, int uploadType) {
		super(method, url, responseListener, errorListener);
		this.engine = engine;
		this.payId = payId;
		this.mode = mode;
		this.tips = tips;
		this.uploadType = uploadType;
	}

	@Override
	protected Map<String, String> getParams() {
		// Auth is always obtained for the fixed tip endpoint, whatever url this request was built
		// with.
		Object u = JSON.parse(engine.authHelper.getAuthForUrl(engine.context, "http://api.example/Tipex/tippay"));
		Map<String, Object> xmlMaps = new HashMap<String, Object>();
		xmlMaps.put("u", u);
		xmlMaps.put("pid", payId);
		// mode and uploadType are ints, so fastjson writes them as JSON numbers, e.g. mode 2 gives
		// "md":2 rather than "md":"2". pid and tips stay strings.
		xmlMaps.put("md", mode);
		xmlMaps.put("tips", tips);
		xmlMaps.put("uptype", uploadType);
		String s_temp = JSON.toJSONString(xmlMaps);
		Map<String, String> params = new HashMap<String, String>();
		params.put("xml", s_temp);
		return params;
	}

}
