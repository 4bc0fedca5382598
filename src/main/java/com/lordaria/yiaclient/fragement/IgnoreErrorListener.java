/*
 * Volley error callback for the actor photo fragment that discards every error, so a failed
 * request changes no list, indicator or page state.
 */
package com.lordaria.yiaclient.fragement;

class IgnoreErrorListener implements com.android.volley.Response.ErrorListener {
    final ActorPhotoFragment fragment;

    IgnoreErrorListener(ActorPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
