/*
 * A dialog click handler that reloads the detail by calling activity.loadCommentDetail with the
 * activity's current pid, whichever button was pressed.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/** 点击,重新加载详情 */
class DialogRetryListener implements DialogInterface.OnClickListener {
  final StarAudioDetailActivity activity;

  DialogRetryListener(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.loadCommentDetail(activity.pid);
  }
}
