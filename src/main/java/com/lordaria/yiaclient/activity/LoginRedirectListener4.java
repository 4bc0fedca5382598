/*
 * Dialog button listener that opens LoginActivity from WeiboDetailActivity, passing the integer
 * extra "source" set to 2.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectListener4
  implements DialogInterface.OnClickListener
{
  final WeiboDetailActivity activity;

  LoginRedirectListener4(WeiboDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent(this.activity, LoginActivity.class);
    intent.putExtra("source", 2);
    this.activity.startActivity(intent);
  }
}
