/*
 * Keeps a single Volley RequestQueue for the process, built on the first getInstance call;
 * DataApi.post adds every request to it.
 */
package com.lordaria.client.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The app's one Volley request queue. */
public class RequestManager {

	private static RequestManager instance;
	private final RequestQueue requestQueue;

	private RequestManager(Context context) {
		// Uses the application context so the queue does not keep the first caller's Activity
		// alive; the context passed to later calls is ignored.
		requestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	/**
	 * synchronized so that concurrent first calls cannot build two queues.
	 */
	public static synchronized RequestManager getInstance(Context context) {
		if (instance == null)
			instance = new RequestManager(context);
		return instance;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public RequestQueue getQueue() {
		return requestQueue;
	}
}
