/*
 * Forwards each newly selected page index to PagerHost.selectDot; the scroll state and offset
 * callbacks do nothing.
 */
package com.lordaria.yiaclient.activity;

import android.support.v4.view.ViewPager;

class PagerPageListener implements ViewPager.OnPageChangeListener {
    final PagerHost host;

    PagerPageListener(PagerHost host) {
        this.host = host;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        host.selectDot(arg0);
    }
}
