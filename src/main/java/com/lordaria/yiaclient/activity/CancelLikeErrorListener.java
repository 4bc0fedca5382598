/*
 * Volley error callback held by the video detail activity; its body is empty, so a failed request
 * changes no screen state.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CancelLikeErrorListener implements Response.ErrorListener {
    final NewVideoDetailActivity activity;

    CancelLikeErrorListener(NewVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
