/*
 * Keeps the bottom navigation in step with the invitation pager: on each page selection, only the
 * navigation item at the same index is marked selected.
 */
package com.lordaria.yiaclient.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

/**
 * Paging between the invitation lists moves the selection of the bottom navigation to the
 * matching item.
 */
class InvitationPageChangeListener implements ViewPager.OnPageChangeListener {
    final InvitationLetter activity;

    InvitationPageChangeListener(InvitationLetter activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each navigation child must be a LinearLayout whose first child carries the selected
        // state, and child order must match page order. A page index past the last child leaves
        // every item unselected.
        for (int i = 0; i < activity.navigationLayout.getChildCount(); i++) {
            LinearLayout item = (LinearLayout) activity.navigationLayout.getChildAt(i);
            item.getChildAt(0).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
