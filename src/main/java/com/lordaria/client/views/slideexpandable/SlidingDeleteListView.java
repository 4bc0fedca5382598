/*
 * Joins the XListView refresh and load-more callbacks and the list's scroll-state changes into one
 * SlidingDeleteListener, and adds a load-finished call after each stopLoadMore.
 */
package com.lordaria.client.views.slideexpandable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.lordaria.client.views.XListView;

/**
 * Pull-to-refresh list for rows that slide open (SlideExpandableView); its listener hears
 * refresh, load more, scroll state changes and the end of each load.
 */
public class SlidingDeleteListView extends XListView {

	public interface SlidingDeleteListener {
		void onRefresh();

		void onLoadMore();

		void onScrollState(int scrollState);

		void onLoadFinished();
	}

	/**
	 * Kept so stopLoadMore can report to it; null until setSlidingDeleteListener runs.
	 */
	private SlidingDeleteListener slidingListener;

	public SlidingDeleteListView(Context context) {
		super(context);
	}

	public SlidingDeleteListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSlidingDeleteListener(final SlidingDeleteListener listener) {
		slidingListener = listener;
		setXListViewListener(new OnXListViewListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}

			@Override
			public void onLoadMore() {
				listener.onLoadMore();
			}
		});
		// setOnScrollListener replaces any scroll listener set earlier on this list.
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listener.onScrollState(scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
	}

	@Override
	public void stopLoadMore() {
		super.stopLoadMore();
		// The superclass ends its own load-more state first; the call is skipped while no listener
		// is set.
		if (slidingListener != null) slidingListener.onLoadFinished();
	}
}
