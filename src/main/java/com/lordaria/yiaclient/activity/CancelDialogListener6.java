/*
 * Dialog click listener tied to a WeiboDetailActivity; its onClick takes no action.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class CancelDialogListener6
  implements DialogInterface.OnClickListener
{
  final WeiboDetailActivity activity;

  CancelDialogListener6(WeiboDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}
