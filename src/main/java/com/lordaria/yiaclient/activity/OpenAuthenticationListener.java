/*
 * Click listener that opens AuthenticationActivity with CLEAR_TOP. If AuthenticationActivity is
 * already in the task, the activities above it are closed; this activity is not finished here.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

class OpenAuthenticationListener implements View.OnClickListener {

    final AuthenticationSuccessActivity activity;

    OpenAuthenticationListener(AuthenticationSuccessActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent(activity, AuthenticationActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(mIntent);
    }
}
