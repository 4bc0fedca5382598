package com.lordaria.client.api;

import com.a.a.a.l;

import java.util.HashMap;
import java.util.Map;

class SixinListRequest extends l{
	
	final SixinEngine engine;
	
	final String xml;
	SixinListRequest(final SixinEngine engine,int method, String url, com.a.a.r.b listener,
			com.a.a.r.a_2 errorListener,final String xml) {
		super(method, url, listener, errorListener);
		this.engine = engine;
		this.xml = xml;
	}

	@Override
	protected Map<String, String> n() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("xml", xml);
		return params;
	}

}
