/*
 * Volley POST for the switch status whose form body is built from the engine's signer and context
 * only when Volley asks for it.
 */
package com.lordaria.client.api;

import com.android.volley.toolbox.StringRequest;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

class TudeInfoRequest extends StringRequest{

	final SettingsEngine engine;
	
	TudeInfoRequest(SettingsEngine engine,int method, String url, com.android.volley.Response.Listener listener,
			com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.engine = engine;
	}

	@Override
	protected Map<String, String> getParams() {
		// The signed user is produced when Volley calls getParams to build the body, not when the
		// request is created. It is signed for the same tudeinfo URL that fetchTudeInfo posts to.
		String u_str = JSON.toJSONString(engine.requestSigner.buildSignedUser(engine.context,"http://service.example/Pub/tudeinfo"));

		Map<String, String> data = new HashMap<String, String>();
		data.put("u", u_str);
		String body = JSON.toJSONString(data);
		Map<String, String> params = new HashMap<String, String>();
		params.put("xml", body);
		return params;
	}


}
