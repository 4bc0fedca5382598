package com.lordaria.client.api;

import java.util.Map;

/***
 * 用户个人页面请求
 *
 */
class HomeRequest extends com.a.a.a.l {
    final ActorApi owner;

    final Map mMap;

    HomeRequest(ActorApi owner, int method, String url, com.a.a.r.b l, com.a.a.r.a_2 listener, Map map) {
        super(method, url, l, listener);
        this.owner = owner;
        this.mMap = map;
    }

    @Override
    protected Map<String, String> n() {
        return mMap;
    }
}
