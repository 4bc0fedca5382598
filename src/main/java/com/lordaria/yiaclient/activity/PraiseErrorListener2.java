/*
 * Volley error callback for a praise request. It shows a 网络异常 toast on the application context for
 * any VolleyError and never reads the stored activity.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordaria.client.common.MyApplication;

class PraiseErrorListener2 implements Response.ErrorListener {

    final VideoCommentActivity activity;

    PraiseErrorListener2(VideoCommentActivity videoCommentActivity) {
        activity = videoCommentActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(MyApplication.getAppContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }

}
