/*
 * Handles the back button on the circle screen: while the circle view still has children it
 * shrinks them and posts message 2 to the activity handler after 300 ms; otherwise it finishes the
 * activity with a fade transition.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.yia.yiayule.R;

class BackButtonClickListener implements View.OnClickListener {
    final NewGuanwangActivity activity;

    BackButtonClickListener(NewGuanwangActivity myNewGuanwangActivity) {
        activity = myNewGuanwangActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.circleView.getChildCount() > 0) {
            activity.circleView.shrink();
            activity.handler.sendEmptyMessageDelayed(2, 300);
        } else {
            activity.finish();
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out_new);
        }
    }
}
