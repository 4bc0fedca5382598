/*
 * Records each newly selected pager page in PhotoActivity's pageState, where the delete
 * confirmation reads which photo to remove. Scroll callbacks are left empty.
 */
package com.lordaria.client.multiplepicture;

import android.support.v4.view.ViewPager;

class PagePositionListener implements ViewPager.OnPageChangeListener {
    final PhotoActivity activity;

    PagePositionListener(PhotoActivity act) {
        activity = act;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageState.currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
