package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordaria.client.common.MyApplication;

/**
 * Taking back the like failed on the network: a toast; the button stays as it was.
 */
class CancelSupportErrorCallback implements Response.ErrorListener {
    final VideoCommentActivity activity;

    CancelSupportErrorCallback(VideoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(MyApplication.getAppContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}
