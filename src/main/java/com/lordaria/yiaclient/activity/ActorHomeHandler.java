/*
 * Handler that sets the actor home screen's background from a message code. Codes 1 to 9 each pick
 * one field of the activity's actorMain, prefix it with a fixed image host and pass the result to
 * loadBackground. Any other code shows the bundled home page drawable. Messages are ignored while
 * actorMain is null.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.yia.yiayule.R;

class ActorHomeHandler extends Handler
{
  final ActorHomeActivity activity;

  ActorHomeHandler(ActorHomeActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    // Nothing happens until actorMain is loaded; without this check every getter call below would
    // throw NullPointerException.
    if (this.activity.actorMain != null)
    {
      switch (msg.what)
      {
      default:
        this.activity.backgroundImage.setBackgroundResource(R.drawable.lordaria_home_page);
        return;
      case 1:
        this.activity.loadBackground("http://images.example/" + this.activity.actorMain.getWenben().toString());
        return;
      case 2:
        this.activity.loadBackground("http://images.example/" + this.activity.actorMain.getShyin().toString());
        return;
      case 3:
        this.activity.loadBackground("http://images.example/" + this.activity.actorMain.getTupian().toString());
        return;
      case 4:
        this.activity.loadBackground("http://images.example/" + this.activity.actorMain.getYinyue().toString());
        return;
      case 5:
        this.activity.loadBackground("http://images.example/" + this.activity.actorMain.getShipin().toString());
        return;
      case 6:
        this.activity.loadBackground("http://images.example/" + this.activity.actorMain.getHuati().toString());
        return;
      case 7:
        this.activity.loadBackground("http://images.example/" + this.activity.actorMain.getXcheng().toString());
        return;
      case 8:
        this.activity.loadBackground("http://images.example/" + this.activity.actorMain.getFensi().toString());
        return;
      // Code 9 leaves the switch and reaches the getJianli load below; every other case returns
      // first, so only code 9 gets there.
      case 9:
      }
      this.activity.loadBackground("http://images.example/" + this.activity.actorMain.getJianli().toString());
      return;
    }
  }
}
