/*
 * Volley request for ActorApi.saveAsName. getParams hands back the caller-built map, already
 * holding the xml field, as the form body, uncopied.
 */
package com.lordaria.client.api;

import java.util.Map;

/***
 * 昵称请求
 *
 */
class SaveAsNameRequest extends com.android.volley.toolbox.StringRequest {
    final ActorApi owner;

    final Map mMap;

    SaveAsNameRequest(ActorApi owner, int method, String url, com.android.volley.Response.Listener<String> l, com.android.volley.Response.ErrorListener listener, Map map) {
        super(method, url, l, listener);
        this.owner = owner;
        this.mMap = map;
    }

    @Override
    protected Map<String, String> getParams() {
        return mMap;
    }


}
