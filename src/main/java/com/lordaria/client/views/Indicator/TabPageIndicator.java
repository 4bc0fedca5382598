/*
 * Builds one fixed-width TextView tab per adapter page inside a horizontal strip, and keeps the
 * shown page's tab highlighted and scrolled into view. setViewPager makes this view the pager's
 * page-change listener and builds the tabs once from the current adapter. After that,
 * onPageSelected runs select again. Code that wants page events registers here and gets every
 * callback forwarded. Call setUserType before setViewPager, as the tab width is worked out only
 * while building.
 */
package com.lordaria.client.views.Indicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager (title, and the icon when the adapter is an
 * IndicatorSource). A tap shows that page; the shown page's tab is selected.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private final LinearLayout tabs;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	/** "2" (five tabs) or another type (three tabs); sets how many tabs share the width. */
	private String userType;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// The tabs are built from the adapter present now; a later adapter change does not rebuild
		// them.
		pager.setOnPageChangeListener(this);
		buildTabs();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private void buildTabs() {
		tabs.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// Without an adapter the strip stays empty.
		if (adapter == null) return;
		int count = adapter.getCount();
		int perScreen = "2".equals(userType) ? 5 : 3;
		// Splits the screen width among at most perScreen tabs, and max(...,1) keeps zero pages
		// from dividing by zero. With a 1080 px screen, type "2" and 4 pages, each tab is 270 px;
		// any other type with 7 pages gives 360 px tabs that scroll.
		int width = getResources().getDisplayMetrics().widthPixels / Math.max(Math.min(count, perScreen), 1);
		for (int i = 0; i < count; i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 16, 0, 16);
			tab.setText(adapter.getPageTitle(i));
			if (adapter instanceof IndicatorSource) {
				tab.setCompoundDrawablesWithIntrinsicBounds(0, ((IndicatorSource) adapter).getIconResId(i), 0, 0);
			}
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(index);
				}
			});
			tabs.addView(tab, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			View tab = tabs.getChildAt(i);
			// Every child is a TextView made in buildTabs, so the cast below holds; the shown tab
			// gets red text, the rest dark grey.
			tab.setSelected(i == position);
			((TextView) tab).setTextColor(i == position ? Color.rgb(0xE0, 0x40, 0x40) : Color.DKGRAY);
		}
		if (position >= 0 && position < tabs.getChildCount()) {
			View tab = tabs.getChildAt(position);
			// Centres the tab: left 720 and width 360 in a 1080 px view scrolls to 720 - 360 =
			// 360.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Scroll and state events are only passed on; select runs on onPageSelected alone.
		if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		select(position);
		if (listener != null) listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) listener.onPageScrollStateChanged(state);
	}
}
