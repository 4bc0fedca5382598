/*
 * Volley string request whose POST form parameters are a map prepared by the caller, as
 * SettingsEngine.fetchHotApps does.
 */
package com.lordaria.client.api;

import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class HotAppRequest extends StringRequest{

	   final Map params;
	   final SettingsEngine engine;
	HotAppRequest(SettingsEngine engine, int method, String url, com.android.volley.Response.Listener listener,
			com.android.volley.Response.ErrorListener errorListener,final Map params) {
		super(method, url, listener, errorListener);
		this.engine = engine;
		this.params = params;
	}

	/**
	 * Returns the caller's map itself, so the xml entry put in by fetchHotApps becomes the form
	 * body.
	 */
	@Override
	protected Map<String, String> getParams() {
		return params;
	}

}
