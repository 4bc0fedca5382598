/*
 * Reacts to tab changes on the content pager: when a page is selected, that page's fragment
 * scrolls back to its top, and scroll progress is ignored.
 */
package com.lordaria.yiaclient.fragement;

import android.support.v4.view.ViewPager;

class DynamicPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActorHomeFragment host;

    DynamicPageChangeListener(ActorHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        host.pagerAdapter.getFragment(position).scrollToTop();
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
