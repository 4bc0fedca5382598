/*
 * Applies an announcement-list reply to the fragment's list. An empty reply on page 1 hides the
 * list, a first page replaces the fragment's data, and a later page is appended. The fragment's
 * page counter is shared state: it is read to tell a refresh from a load-more and is advanced
 * after each non-empty reply, so replies must arrive in request order. Success and failure both
 * stop the list's refresh and load-more indicators.
 */
package com.lordaria.yiaclient.activity.artist;

import android.view.View;

import com.lordaria.client.bean.AnnouncementListBean;
import com.lordaria.client.i.ResultCallback;

import java.util.Date;

class AnnouncementListCallback implements ResultCallback<AnnouncementListBean> {
    final ArtistListFragment fragment;

    AnnouncementListCallback(ArtistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(AnnouncementListBean bean) {
        // A null bean, a null list and an empty list are all treated as no more data, so
        // pull-to-load is switched off.
        if ((bean == null) || (bean.getList() == null) || (bean.getList().size() <= 0)) {
            if (this.fragment.page == 1) {
                this.fragment.xxListView.setVisibility(View.GONE);
            }
            this.fragment.xxListView.setPullLoadEnable(false);
        } else {
            if (this.fragment.page > 1) {
                this.fragment.jobOpportunities.addAll(bean.getList());
            } else {
                Date date = new Date();
                this.fragment.xxListView.setRefreshTime(date.toLocaleString());
                // The first page takes the bean's list object itself, and later pages are appended
                // to that same object.
                this.fragment.jobOpportunities = bean.getList();
            }
            // Only a non-empty reply advances the counter. Example: with pageSize 20, a first page
            // of 20 moves page to 2 and keeps load-more on, while a page of 12 turns it off.
            ++this.fragment.page;
            // The bean's time value goes to the adapter along with the rows.
            this.fragment.jobAdapter.setData(this.fragment.jobOpportunities, bean.getTime());
            this.fragment.jobAdapter.notifyDataSetChanged();
            // page was incremented above, so this holds when the first page was just loaded.
            if (this.fragment.page == 2) {
                this.fragment.xxListView.smoothScrollToPosition(0);
            }
            // This compares the size of this page against pageSize, not the accumulated total.
            if (bean.getList().size() < this.fragment.pageSize) {
                this.fragment.xxListView.setPullLoadEnable(false);
            } else {
                this.fragment.xxListView.setPullLoadEnable(true);
            }
            this.fragment.xxListView.setVisibility(View.VISIBLE);
        }
        this.fragment.xxListView.stopRefresh();
        this.fragment.xxListView.stopLoadMore();
    }

    @Override
    public void onFailure() {
        this.fragment.xxListView.stopRefresh();
        this.fragment.xxListView.stopLoadMore();
    }
}
