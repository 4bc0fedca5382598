/*
 * Volley error callback for ActorHomeFragment requests; a failed request changes no fragment
 * state.
 */
package com.lordaria.yiaclient.activity;

class FragmentErrorListener implements com.android.volley.Response.ErrorListener {
    final ActorHomeFragment host;

    FragmentErrorListener(ActorHomeFragment par) {
        host = par;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Request errors are ignored.
    }
}
