package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.common.MyApplication;

class NetworkErrorListener
  implements com.a.a.r.a_2
{
  final WeiboDetailActivity activity;

  NetworkErrorListener(WeiboDetailActivity paramWeiboDetailActivity)
  {
    this.activity = paramWeiboDetailActivity;
  }

  /**
   * Shows a short toast for any request error using the application context. The error object is
   * ignored.
   */
  public void a(com.a.a.w paramError)
  {
    Toast.makeText(MyApplication.getAppContext(), "网络异常", 0).show();
  }
}
