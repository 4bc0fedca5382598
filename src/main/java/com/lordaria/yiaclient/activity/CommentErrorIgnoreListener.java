package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback bound to the video detail activity that ignores failures; its empty body
 * leaves all screen state as it was.
 */
class CommentErrorIgnoreListener implements Response.ErrorListener {
    final NewVideoDetailActivity activity;

    CommentErrorIgnoreListener(NewVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
