package com.lordaria.yiaclient.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed feed request stops the spinners; with nothing shown yet, the reload text appears.
 */
class TrendsErrorListener implements Response.ErrorListener {
    final DiscoveryFragment fragment;

    TrendsErrorListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        if (fragment.pageIndex > 1) {
            fragment.pageIndex--;
        }
        if (fragment.trendsList.isEmpty()) {
            fragment.downFailedText.setVisibility(View.VISIBLE);
        }
    }
}
