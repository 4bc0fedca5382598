package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class CancelDialogListener6
  implements DialogInterface.OnClickListener
{
  final WeiboDetailActivity activity;

  CancelDialogListener6(WeiboDetailActivity paramWeiboDetailActivity)
  {
    this.activity = paramWeiboDetailActivity;
  }

  /**
   * No action runs here when the button is pressed.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
