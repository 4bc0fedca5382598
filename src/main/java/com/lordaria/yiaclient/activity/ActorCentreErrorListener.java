/*
 * Reports a failed Volley request from ActorCentreErrorListener's ActorCentreSixinActivity with a
 * short network-error toast, and nothing else is reset or retried.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ActorCentreErrorListener implements Response.ErrorListener {
    final ActorCentreSixinActivity activity;

    ActorCentreErrorListener(ActorCentreSixinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();

    }
}
