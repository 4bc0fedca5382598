/*
 * Volley POST request for the inbox that sends the prepared JSON body as a form field named xml.
 */
package com.lordaria.client.api;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class SixinListRequest extends StringRequest{
	
	final SixinEngine engine;
	
	final String xml;
	SixinListRequest(final SixinEngine engine,int method, String url, com.android.volley.Response.Listener listener,
			com.android.volley.Response.ErrorListener errorListener,final String xml) {
		super(method, url, listener, errorListener);
		this.engine = engine;
		this.xml = xml;
	}

	@Override
	protected Map<String, String> getParams() {
		// A new map is built each time Volley asks for parameters, always holding the one xml
		// value given at construction.
		Map<String, String> params = new HashMap<String, String>();
		params.put("xml", xml);
		return params;
	}

}
