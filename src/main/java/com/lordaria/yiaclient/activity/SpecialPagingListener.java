/*
 * Maps list gestures to the fragment's page counter: load-more increments page and refresh resets
 * it to 1. Either one reloads with refreshData(false) only once a subtitle has been set.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.XListView;

class SpecialPagingListener implements XListView.OnXListViewListener {
	final YinyueSpecialFragment fragment;

	SpecialPagingListener(YinyueSpecialFragment fragment) {
		this.fragment = fragment;
	}

	public void onLoadMore() {
		this.fragment.page++;
		if (this.fragment.subtitle != null)
			this.fragment.refreshData(false);
	}

	public void onRefresh() {
		this.fragment.page = 1;
		if (this.fragment.subtitle != null)
			this.fragment.refreshData(false);
	}
}
