/*
 * Pull-list callbacks for the music list. Refresh is handed to the fragment, and load-more
 * advances the shared page field before asking the fragment to load.
 */
package com.lordaria.yiaclient.fragement;

import com.lordaria.client.views.XListView;

class NewYinyueRefreshListener implements XListView.OnXListViewListener {
    final NewYinyueFragment fragment;

    NewYinyueRefreshListener(NewYinyueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }

    @Override
    public void onLoadMore() {
        fragment.page++;
        fragment.loadMusicList();
    }
}
