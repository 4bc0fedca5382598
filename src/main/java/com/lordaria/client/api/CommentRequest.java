package com.lordaria.client.api;

import java.util.HashMap;
import java.util.Map;

/***
 * 评论列表请求
 *
 */
class CommentRequest extends com.a.a.a.l {
    final ContentApi owner;

    final String xml;

    CommentRequest(ContentApi owner, int method, String url, com.a.a.r.b<String> l, com.a.a.r.a_2 listener, String xml) {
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
