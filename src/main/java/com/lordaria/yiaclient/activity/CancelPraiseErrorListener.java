/*
 * Volley error callback for the cancel-praise request. On any network error it shows a short
 * "网络异常" toast through the application context, and it never reads the activity it holds.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordaria.client.common.MyApplication;

class CancelPraiseErrorListener implements Response.ErrorListener {
  final StarAudioDetailActivity activity;

  CancelPraiseErrorListener(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    Toast.makeText(MyApplication.getAppContext(), "网络异常", Toast.LENGTH_SHORT).show();
  }
}
