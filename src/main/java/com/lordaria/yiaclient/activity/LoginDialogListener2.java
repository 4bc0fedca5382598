/*
 * On click, opens LoginActivity with the extra "source" set to 2. The dialog and the pressed
 * button are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

/** 弹出出登录框 */
class LoginDialogListener2 implements DialogInterface.OnClickListener {
  final StarAudioDetailActivity activity;

  LoginDialogListener2(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(activity, LoginActivity.class);
    intent.putExtra("source", 2);
    activity.startActivity(intent);
  }
}
