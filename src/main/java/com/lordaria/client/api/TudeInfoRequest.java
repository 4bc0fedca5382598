package com.lordaria.client.api;

import com.a.a.a.l;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

class TudeInfoRequest extends l{

	final SettingsEngine engine;
	
	TudeInfoRequest(SettingsEngine engine,int method, String url, com.a.a.r.b listener,
			com.a.a.r.a_2 errorListener) {
		super(method, url, listener, errorListener);
		this.engine = engine;
	}

	@Override
	protected Map<String, String> n() {
		String u_str = JSON.toJSONString(engine.requestSigner.buildSignedUser(engine.context,"http://service.example/Pub/tudeinfo"));

		Map<String, String> data = new HashMap<String, String>();
		data.put("u", u_str);
		String body = JSON.toJSONString(data);
		Map<String, String> params = new HashMap<String, String>();
		params.put("xml", body);
		return params;
	}


}
