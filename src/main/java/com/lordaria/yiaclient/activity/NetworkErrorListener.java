/*
 * Volley error callback that shows a short network-error toast through the application context; it
 * ignores the VolleyError details and leaves the activity it holds untouched.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.common.MyApplication;

class NetworkErrorListener
  implements com.android.volley.Response.ErrorListener
{
  final WeiboDetailActivity activity;

  NetworkErrorListener(WeiboDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onErrorResponse(com.android.volley.VolleyError error)
  {
    Toast.makeText(MyApplication.getAppContext(), "网络异常", Toast.LENGTH_SHORT).show();
  }
}
