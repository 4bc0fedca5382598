/*
 * Shows a fixed list of ready-made views in a ViewPager. instantiateItem adds the view at the
 * position to the pager and returns that view as its key, isViewFromObject compares by identity,
 * and destroyItem removes the view again.
 */
package com.lordaria.client.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class PageListAdapter extends PagerAdapter {
    public List<View> views;
    public PageListAdapter(List<View> views){
        this.views=views;
    }
    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView(views.get(position));
    }

    @Override
    public void finishUpdate(View view) {
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, and restoreState ignores what it is given.
        return null;
    }

    @Override
    public void startUpdate(View view) {

    }
}
