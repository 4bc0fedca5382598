/*
 * Volley error listener for the unlike request. Every VolleyError produces the same short toast,
 * built on the application context rather than the activity.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordaria.client.common.MyApplication;

class CommentUnlikeErrorListener implements Response.ErrorListener {

    final TupianCommentActivity activity;

    CommentUnlikeErrorListener(TupianCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(MyApplication.getAppContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }

}
