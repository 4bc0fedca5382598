package com.lordaria.client.api;

import android.text.TextUtils;

import com.alibaba.fastjson.a_2;

import java.util.HashMap;
import java.util.Map;

class YqPayRequest extends com.a.a.a.l {

	final String yqId, lsid, hdId, hdFx;
	final JobApi engine;

	YqPayRequest(final JobApi engine, int method, String url, com.a.a.r.b<String> responseListener,
			com.a.a.r.a_2 errorListener, String yqId, String lsid, String hdId, String hdFx) {
		super(method, url, responseListener, errorListener);
		this.engine = engine;
		this.yqId = yqId;
		this.lsid = lsid;
		this.hdId = hdId;
		this.hdFx = hdFx;
	}

	@Override
	protected Map<String, String> n() {
		Object u = a_2.a(engine.authHelper.getAuthForUrl(engine.context, "http://api.example/Jobex2/yqpay2me"));
		Map<String, Object> xmlMaps = new HashMap<String, Object>();
		xmlMaps.put("u", u);
		xmlMaps.put("yqid", yqId);
		xmlMaps.put("yqlsid", lsid);
		if (!TextUtils.isEmpty(hdId)) {
			xmlMaps.put("hdid", hdId);
		}
		if (!"0".equals(hdFx)) {
			xmlMaps.put("hdfx", hdFx);
		}
		String s_temp = a_2.a(xmlMaps);
		Map<String, String> params = new HashMap<String, String>();
		params.put("xml", s_temp);
		return params;
	}

}
