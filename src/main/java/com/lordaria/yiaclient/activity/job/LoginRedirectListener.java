/*
 * Dialog button handler for the job detail screen that opens LoginActivity with the integer extra
 * "source" set to 2, without finishing the detail screen.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordaria.yiaclient.activity.LoginActivity;

class LoginRedirectListener implements DialogInterface.OnClickListener {
  final RecruitingDetailActivity activity;

  LoginRedirectListener(RecruitingDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent(activity, LoginActivity.class);
    intent.putExtra("source", 2);
    activity.startActivity(intent);
  }
}
