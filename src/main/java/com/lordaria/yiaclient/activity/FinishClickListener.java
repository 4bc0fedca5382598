/*
 * Click listener that finishes the Authorize activity.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final Authorize authorize;

    FinishClickListener(Authorize authorize){
        this.authorize = authorize;
    }

    @Override
    public void onClick(View v) {
        authorize.finish();
    }
}
