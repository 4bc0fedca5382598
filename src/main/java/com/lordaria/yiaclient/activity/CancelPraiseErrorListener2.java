/*
 * Volley error callback for a cancel-praise request. It shows a short 网络异常 toast through the
 * application context whatever the VolleyError holds, and it never reads the stored activity.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordaria.client.common.MyApplication;

class CancelPraiseErrorListener2 implements Response.ErrorListener {

    final VideoCommentActivity activity;

    CancelPraiseErrorListener2(VideoCommentActivity videoCommentActivity) {
        activity = videoCommentActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(MyApplication.getAppContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}
