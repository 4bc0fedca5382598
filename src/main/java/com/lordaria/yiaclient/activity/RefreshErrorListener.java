/*
 * Volley error callback for ActorHomeFragment refresh requests; a failed request changes no
 * fragment state.
 */
package com.lordaria.yiaclient.activity;

class RefreshErrorListener implements com.android.volley.Response.ErrorListener {
    final ActorHomeFragment host;

    RefreshErrorListener(ActorHomeFragment par) {
        host = par;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Request errors are ignored.
    }
}
