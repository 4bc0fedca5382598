/*
 * Volley success callback for the praise request. When starAudioDao.isPraiseSuccess accepts the
 * response, it shows the clicked icon, raises the shown count by one and records the praise in the
 * activity's support fields.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.yia.yiayule.R;

class PraiseSuccessListener implements Response.Listener<String> {
  final StarAudioDetailActivity activity;

  PraiseSuccessListener(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String result) {
    if (activity.starAudioDao.isPraiseSuccess(result)) { //赞操作成功
      activity.zanIcon.setBackgroundResource(R.drawable.zan_click);
      // The count is read from the on-screen text. For example, "12" becomes 13.
      int zanCount = Integer.parseInt(activity.zanCountText.getText().toString().trim()) + 1;
      activity.zanCountText.setText(zanCount + "");

      // support holds the new count as a string, and isSupport "1" marks this post as praised.
      activity.support = zanCount + "";
      activity.isSupport = "1";
    }
  }
}
