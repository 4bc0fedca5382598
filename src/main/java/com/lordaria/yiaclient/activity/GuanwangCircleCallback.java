/*
 * Reacts to the circle view's animation callbacks. When the circle is expanded, the tv_item label
 * of every child is made visible; a collapse does nothing.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.views.CircleView;

class GuanwangCircleCallback implements CircleView.OnCircleListener {
    final NewGuanwangActivity activity;

    GuanwangCircleCallback(NewGuanwangActivity myNewGuanwangActivity) {
        activity = myNewGuanwangActivity;
    }

    @Override
    public void onCircleExpanded() {
        int count = activity.circleView.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++)
                activity.circleView.getChildAt(i).findViewById(R.id.tv_item).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCircleCollapsed() {

    }
}
