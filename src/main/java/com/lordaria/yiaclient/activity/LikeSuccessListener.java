/*
 * Volley success callback for a like request. When praiseApi.praise accepts the response it
 * switches zanButton to the pressed drawable and sets isSupport to "1".
 */
package com.lordaria.yiaclient.activity;

import com.yia.yiayule.R;

class LikeSuccessListener
  implements com.android.volley.Response.Listener<String>
{
  final WeiboDetailActivity activity;

  LikeSuccessListener(WeiboDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onResponse(String response)
  {
    if (this.activity.praiseApi.praise(response))
    {
      this.activity.zanButton.setBackgroundResource(R.drawable.zan_click);
      // The new count comes from the trimmed on-screen text, e.g. " 12" gives 13, and is mirrored
      // into supportCount.
      int i = 1 + Integer.parseInt(this.activity.zanCountText.getText().toString().trim());
      this.activity.zanCountText.setText("" + i);
      this.activity.supportCount = ("" + i);
      this.activity.isSupport = "1";
    }
  }
}
