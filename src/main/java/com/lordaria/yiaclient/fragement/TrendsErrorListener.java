package com.lordaria.yiaclient.fragement;

/**
 * Ignores the error. Loading and refresh state are left as they were.
 */
class TrendsErrorListener implements com.android.volley.Response.ErrorListener {
    final ActorDynamicFragment fragment;

    TrendsErrorListener(ActorDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
