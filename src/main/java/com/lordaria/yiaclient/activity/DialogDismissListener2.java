/*
 * A dialog click listener whose onClick is empty. The activity reference it keeps is never read.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/** 点击对话框消息,不执行操作 */
class DialogDismissListener2 implements DialogInterface.OnClickListener {
  final StarAudioDetailActivity activity;

  DialogDismissListener2(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

  }
}
