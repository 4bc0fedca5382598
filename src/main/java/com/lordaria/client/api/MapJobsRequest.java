/*
 * A Volley string request whose form body is one field, "xml": JSON holding the auth object "u",
 * two coordinate pairs and two city values.
 */
package com.lordaria.client.api;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

class MapJobsRequest extends com.android.volley.toolbox.StringRequest {

	final JobApi engine;
	final String url;
	/**
	 * The doubles are boxed into the map and written as JSON numbers, not strings, unlike the
	 * other request fields.
	 */
	final double sLat, sLng, eLat, eLng;
	final String cityA, cityB;

	MapJobsRequest(final JobApi engine, int method, String url, com.android.volley.Response.Listener<String> responseListener,
			com.android.volley.Response.ErrorListener errorListener, double sLat, double sLng, double eLat, double eLng, String cityA, String cityB) {
		super(method, url, responseListener, errorListener);
		this.engine = engine;
		this.url = url;
		this.sLat = sLat;
		this.sLng = sLng;
		this.eLat = eLat;
		this.eLng = eLng;
		this.cityA = cityA;
		this.cityB = cityB;
	}

	@Override
	protected Map<String, String> getParams() {
		Object u = JSON.parse(engine.authHelper.getAuthForUrl(engine.context, url));
		Map<String, Object> xmlMaps = new HashMap<String, Object>();
		xmlMaps.put("u", u);
		xmlMaps.put("sLat", sLat);
		xmlMaps.put("sLng", sLng);
		xmlMaps.put("eLat", eLat);
		xmlMaps.put("eLng", eLng);
		// The JSON keys city_a and city_b, not the field names, are what goes into the body.
		xmlMaps.put("city_a", cityA);
		xmlMaps.put("city_b", cityB);
		Map<String, String> params = new HashMap<String, String>();
		params.put("xml", JSON.toJSONString(xmlMaps));
		return params;
	}

}
