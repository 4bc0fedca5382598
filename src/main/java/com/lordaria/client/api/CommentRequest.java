/*
 * Volley request that ContentApi.fetchComments queues for the comment list. The JSON text it gets
 * is posted as the single form field xml, rebuilt into a new map on each getParams call.
 */
package com.lordaria.client.api;

import java.util.HashMap;
import java.util.Map;

/***
 * 评论列表请求
 *
 */
class CommentRequest extends com.android.volley.toolbox.StringRequest {
    final ContentApi owner;

    final String xml;

    CommentRequest(ContentApi owner, int method, String url, com.android.volley.Response.Listener<String> l, com.android.volley.Response.ErrorListener listener, String xml) {
        super(method, url, l, listener);
        this.owner = owner;
        this.xml = xml;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("xml", xml);

        return map;
    }

}
