/*
 * Pull-to-refresh and load-more callbacks for YinyueAllFragment's list; each sets the page number
 * and calls loadActorMusic, and YinyueAllLoadTask uses that page to choose between replacing and
 * appending.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.XListView;

class YinyueAllRefreshListener implements XListView.OnXListViewListener {

    final YinyueAllFragment fragment;

    YinyueAllRefreshListener(YinyueAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Saved row view state is cleared because a refresh replaces the whole list.
        fragment.viewPositions.clear();
        fragment.page = 1;
        fragment.loadActorMusic();
    }

    @Override
    public void onLoadMore() {
        // YinyueAllLoadTask lowers this again if the load fails.
        fragment.page++;
        fragment.loadActorMusic();
    }

}
