/*
 * Volley success callback for the cancel-praise request. It lets starAudioDao decide from the raw
 * response whether the cancel worked, and only then restores the idle icon, lowers the shown count
 * and clears the activity's praise flags.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.yia.yiayule.R;

class CancelPraiseListener implements Response.Listener<String> {
  final StarAudioDetailActivity activity;

  CancelPraiseListener(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String result) {
    if (activity.starAudioDao.isCancelPraiseSuccess(result)) { // 取消赞操作成功
      activity.zanIcon.setBackgroundResource(R.drawable.zan_default);
      // The new count comes from the number shown on screen, not from the server. For example,
      // "12" becomes 11, so the display and support fields must already match before this runs.
      int zanCount = Integer.parseInt(activity.zanCountText.getText().toString().trim()) - 1;
      activity.zanCountText.setText(zanCount + "");

      // These are the opposite of the values PraiseSuccessListener sets: support is "" here and
      // the count there, and isSupport is "-1" here and "1" there.
      activity.support = "";
      activity.isSupport = "-1";
    }
  }
}
