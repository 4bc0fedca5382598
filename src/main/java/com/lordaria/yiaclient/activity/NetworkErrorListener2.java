/*
 * Volley error listener that, for any request error, shows a short "网络异常" toast through the
 * application context; the error object is not examined.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.common.MyApplication;

class NetworkErrorListener2 implements com.android.volley.Response.ErrorListener {

    final YinyueMVCommentActivity activity;

    NetworkErrorListener2(YinyueMVCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Toast.makeText(MyApplication.getAppContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}
