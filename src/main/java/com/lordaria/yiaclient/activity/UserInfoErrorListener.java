/*
 * Volley error callback that accepts any host object; a failed request triggers no action.
 */
package com.lordaria.yiaclient.activity;

class UserInfoErrorListener implements com.android.volley.Response.ErrorListener {
    final Object host;

    UserInfoErrorListener(Object par) {
        host = par;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Request errors are ignored.
    }
}
