/*
 * Volley error callback for ActorDynamicFragment whose onErrorResponse is empty, so a failed
 * request changes nothing on screen.
 */
package com.lordaria.yiaclient.fragement;

class ErrorIgnoreListener implements com.android.volley.Response.ErrorListener {

	final ActorDynamicFragment fragment;

	ErrorIgnoreListener(ActorDynamicFragment actorDynamicFragment) {
		fragment = actorDynamicFragment;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {

	}
}
