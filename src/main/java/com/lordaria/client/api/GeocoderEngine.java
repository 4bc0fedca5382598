/*
 * Turns a latitude/longitude pair into a location description. requestLocation sends an
 * asynchronous GET to a geocoder web service through the shared Volley queue. The caller's
 * listener gets the raw reply and passes it to parseLocation. The two methods share no state.
 */
package com.lordaria.client.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mapsdk.raster.model.LatLng;
import com.lordaria.client.bean.LocationDescribeBean;
import com.lordaria.client.net.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GeocoderEngine {
	/**
	 * Taken from the RequestManager singleton, so every request added here joins that shared
	 * queue.
	 */
	private com.android.volley.RequestQueue queue;

	private String geocoderUrl = "http://apis.map.qq" +
			".com/ws/geocoder/v1?key=YOUR_TENCENT_MAP_KEY";

	public GeocoderEngine(Context context) {
		queue = RequestManager.getInstance(context).getRequestQueue();
	}

	public void requestLocation(LatLng latLng, String reqTag, com.android.volley.Response.Listener<String> rl, com.android.volley.Response.ErrorListener el) {
		StringBuilder reqUrl = new StringBuilder(geocoderUrl);
		reqUrl.append("&location=").append(latLng.getLatitude()).append(",").append(latLng.getLongitude());
		// Method 0 is Volley's GET. The tag lets the caller cancel this request by reqTag through
		// the queue.
		com.android.volley.toolbox.StringRequest rq = new com.android.volley.toolbox.StringRequest(0, reqUrl.toString(), rl, el);
		rq.setTag(reqTag);
		queue.add(rq);
	}

	public LocationDescribeBean parseLocation(String json) {
		LocationDescribeBean describeBean = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				int status = jsonObject.getInt("status");
				// Only status 0 counts as success. Any other status, empty input or malformed JSON
				// leaves describeBean null, and null is returned.
				if (status == 0) {
					Gson g = new Gson();
					describeBean = g.fromJson(jsonObject.getString("result"), LocationDescribeBean.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return describeBean;
	}

}
