/*
 * Shows news rows through NewsItemHolder objects and manages their cover images while the list
 * scrolls. Each holder bound in getView is tracked until its row goes to the scrap heap, where its
 * image is hidden. When a fling ends, every tracked holder shows its image again. The scroll and
 * recycler callbacks run only if the list registers this adapter as its listener.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AbsListView.RecyclerListener;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.NewsBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewsAdapter extends BaseAdapter implements OnScrollListener,
RecyclerListener {

	private List<NewsBean> newsList = new ArrayList<NewsBean>();
	/**
	 * Holders receive this set only when they are created. update passes no set, so a later
	 * setData does not reach existing holders.
	 */
	private Set<String> readIds = new HashSet<String>();
	private Context context;
	private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	private ArrayList<NewsItemHolder> itemHolders = new ArrayList<NewsItemHolder>();
	
	public NewsAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<NewsBean> newsList, Set<String> readIds) {
		this.newsList = newsList;
		this.readIds = readIds;
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		NewsItemHolder holder = null;
		final NewsBean news = newsList.get(position);
		if (itemView == null) {
			holder = new NewsItemHolder(news, this.context, this.newsList,
					position, this.readIds);
			itemView = holder.getRootLayout();
			itemView.setTag(holder);
		} else {
			holder = (NewsItemHolder) itemView.getTag();
			holder.update(news, this.newsList, position);
		}
		// The check keeps a reused holder from being tracked twice; contains is a linear scan of
		// the list.
		if (!this.itemHolders.contains(holder)) {
			this.itemHolders.add(holder);
		}
		holder.showImage();
		return itemView;
	}
	
	public ArrayList<NewsItemHolder> getItemHolders() {
		// Returns a copy, so refreshVisibleItems can iterate while getView or the scrap callback
		// changes the tracked list.
		return new ArrayList<NewsItemHolder>(this.itemHolders);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int oldState = this.scrollState;
		this.scrollState = scrollState;
		// Images are refreshed only when leaving a fling: FLING to IDLE or FLING to TOUCH_SCROLL
		// triggers it, IDLE to TOUCH_SCROLL does not.
		if (SCROLL_STATE_FLING == oldState &&
				(OnScrollListener.SCROLL_STATE_IDLE == scrollState ||
				OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState)) {
			refreshVisibleItems();
		}
	}
	
	private void refreshVisibleItems() {
		for (NewsItemHolder holder : getItemHolders()) {
			holder.showImage();
		}
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		if (view != null) {
			// The scrapped row's tag must hold a NewsItemHolder, which is untracked and has its
			// image hidden.
			NewsItemHolder holder = (NewsItemHolder)view.getTag();
			this.itemHolders.remove(holder);
			holder.hideImage();
		}
	}

}
