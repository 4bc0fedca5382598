/*
 * Volley error callback for WeiboDetailActivity requests that shows a short network-error toast.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.common.MyApplication;

class WeiboDetailErrorListener implements com.android.volley.Response.ErrorListener {

    final WeiboDetailActivity activity;

    WeiboDetailErrorListener(WeiboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // Uses the application context, so the toast can still show if the activity is finishing;
        // the error details are ignored.
        Toast.makeText(MyApplication.getAppContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }

}
