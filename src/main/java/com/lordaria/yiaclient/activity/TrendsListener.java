package com.lordaria.yiaclient.activity;

import android.view.View;

import com.android.volley.Response;
import com.lordaria.client.bean.Trends;

import java.util.Date;
import java.util.List;

/**
 * Receives one feed page. A refresh replaces the list, a later page is appended; fewer items than
 * a page turns load-more off. A failed parse shows the reload text when nothing is shown yet.
 */
class TrendsListener implements Response.Listener<String> {
    final DiscoveryFragment fragment;

    TrendsListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        List<Trends> page = fragment.trendsRequester.parseTrends(response);
        if (page == null) {
            if (fragment.pageIndex > 1) {
                fragment.pageIndex--;
            }
            if (fragment.trendsList.isEmpty()) {
                fragment.downFailedText.setVisibility(View.VISIBLE);
            }
            return;
        }
        fragment.downFailedText.setVisibility(View.GONE);
        if (fragment.isRefresh) {
            fragment.trendsList.clear();
            fragment.listView.setRefreshTime(new Date().toLocaleString());
        } else if (page.isEmpty() && fragment.pageIndex > 1) {
            fragment.pageIndex--;
        }
        fragment.trendsList.addAll(page);
        fragment.lastPageCount = page.size();
        fragment.listView.setPullLoadEnable(page.size() >= 12);
        fragment.noDynamicImage.setVisibility(fragment.trendsList.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.adapter.notifyDataSetChanged();
    }
}
