/*
 * Forwards each page selection from the banner ViewPager to the owning news fragment, so its dot
 * indicator follows the visible page. Scroll callbacks do nothing.
 */
package com.lordaria.yiaclient.activity;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsChannelFragment fragment;

    BannerPageChangeListener(NewsChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }



    @Override
    public void onPageSelected(int position) {
        fragment.selectDot(position);
    }
}
