/*
 * Volley error callback for the video detail activity with an empty body, so failed requests leave
 * the like button and count untouched.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LikeErrorListener implements Response.ErrorListener {
    final NewVideoDetailActivity activity;

    LikeErrorListener(NewVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
