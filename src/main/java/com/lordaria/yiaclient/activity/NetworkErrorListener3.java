/*
 * Handles any failed Volley request from the comment screen by showing one fixed short toast
 * through the application context, whatever the error.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.common.MyApplication;

class NetworkErrorListener3 implements com.android.volley.Response.ErrorListener {
    final YinyueMVCommentActivity activity;

    NetworkErrorListener3(YinyueMVCommentActivity yinyueMVCommentActivity) {
        activity = yinyueMVCommentActivity;
    }

    public void onErrorResponse(com.android.volley.VolleyError volleyerror) {
        Toast.makeText(MyApplication.getAppContext(), "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
    }
}
