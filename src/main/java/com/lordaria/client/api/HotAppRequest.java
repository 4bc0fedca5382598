package com.lordaria.client.api;

import com.a.a.a.l;

import java.util.Map;

class HotAppRequest extends l{

	   final Map params;
	   final SettingsEngine engine;
	HotAppRequest(SettingsEngine engine, int method, String url, com.a.a.r.b listener,
			com.a.a.r.a_2 errorListener,final Map params) {
		super(method, url, listener, errorListener);
		this.engine = engine;
		this.params = params;
	}

	@Override
	protected Map<String, String> n() {
		return params;
	}

}
