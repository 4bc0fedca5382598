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

  /**
   * Codes 1 to 9 each load a background from a different actorMain getter. Any other code sets the
   * bundled drawable. A null getter result throws in toString().
   */
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    // With actorMain null, no message changes the background, not even to the default drawable.
    if (this.activity.actorMain != null)
    {
      switch (msg.what)
      {
      default:
        this.activity.backgroundImage.setBackgroundResource(R.drawable.lordaria_home_page);
        return;
      case 1:
        String str9 = this.activity.actorMain.getWenben().toString();
        this.activity.loadBackground("http://images.example/" + str9);
        return;
      case 2:
        String str8 = this.activity.actorMain.getShyin().toString();
        this.activity.loadBackground("http://images.example/" + str8);
        return;
      case 3:
        String str7 = this.activity.actorMain.getTupian().toString();
        this.activity.loadBackground("http://images.example/" + str7);
        return;
      case 4:
        String str6 = this.activity.actorMain.getYinyue().toString();
        this.activity.loadBackground("http://images.example/" + str6);
        return;
      case 5:
        String str5 = this.activity.actorMain.getShipin().toString();
        this.activity.loadBackground("http://images.example/" + str5);
        return;
      case 6:
        String str4 = this.activity.actorMain.getHuati().toString();
        this.activity.loadBackground("http://images.example/" + str4);
        return;
      case 7:
        String str3 = this.activity.actorMain.getXcheng().toString();
        this.activity.loadBackground("http://images.example/" + str3);
        return;
      case 8:
        String str2 = this.activity.actorMain.getFensi().toString();
        this.activity.loadBackground("http://images.example/" + str2);
        return;
      // Case 9 leaves the switch and reaches the getJianli branch below it.
      case 9:
      }
      String str1 = this.activity.actorMain.getJianli().toString();
      this.activity.loadBackground("http://images.example/" + str1);
      return;
    }
  }
}
