/*
 * Dialog button on the topic detail screen that opens LoginActivity, with an int extra "source"
 * set to 2.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectListener2 implements DialogInterface.OnClickListener {
    final MyTopicDetailActivity activity;

    LoginRedirectListener2(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("source", 2);

        activity.startActivity(intent);
    }
}
