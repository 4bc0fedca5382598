package com.lordaria.client.api;

import java.util.HashMap;
import java.util.Map;

/***
 * 消息列表请求
 *
 */
class NoticeRequest extends com.a.a.a.l {
    final ActorApi owner;

    final String xml;

    NoticeRequest(ActorApi owner, int method, String url, com.a.a.r.b<String> l, com.a.a.r.a_2 listener, String xml) {
        super(method, url, l, listener);
        this.owner = owner;
        this.xml = xml;
    }

    @Override
    protected Map<String, String> n() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("xml", xml);

        return map;
    }

}
