/*
 * Touch listener that hides the soft keyboard of commentEditText's window whenever the activity
 * has a decor view, and returns false so the touched view still handles the event.
 */
package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardOnTouchListener
  implements View.OnTouchListener
{
  final WeiboDetailActivity activity;

  HideKeyboardOnTouchListener(WeiboDetailActivity activity)
  {
    this.activity = activity;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    if (this.activity.getWindow().peekDecorView() != null)
      this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.commentEditText.getWindowToken(), 0);
    return false;
  }
}
