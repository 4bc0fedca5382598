/*
 * Volley request for ActorApi.fetchHome. getParams returns the caller-built map, already holding
 * xml, as the form body without copying it.
 */
package com.lordaria.client.api;

import java.util.Map;

/***
 * 用户个人页面请求
 *
 */
class HomeRequest extends com.android.volley.toolbox.StringRequest {
    final ActorApi owner;

    final Map mMap;

    HomeRequest(ActorApi owner, int method, String url, com.android.volley.Response.Listener l, com.android.volley.Response.ErrorListener listener, Map map) {
        super(method, url, l, listener);
        this.owner = owner;
        this.mMap = map;
    }

    @Override
    protected Map<String, String> getParams() {
        return mMap;
    }
}
