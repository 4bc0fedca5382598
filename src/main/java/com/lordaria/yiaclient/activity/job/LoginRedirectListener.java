package com.lordaria.yiaclient.activity.job;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordaria.yiaclient.activity.LoginActivity;

/**
 * Sends the user to LoginActivity with the int extra "source" set to 2. The dialog is not
 * dismissed here.
 */
class LoginRedirectListener implements DialogInterface.OnClickListener {
  final RecruitingDetailActivity activity;

  LoginRedirectListener(RecruitingDetailActivity paramRecruitingDetailActivity)
  {
    activity = paramRecruitingDetailActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent(activity, LoginActivity.class);
    localIntent.putExtra("source", 2);
    activity.startActivity(localIntent);
  }
}
