/*
 * Follows the same paging pattern for teacher rows. The fragment's teachers list is refilled on
 * page 1 and appended to on later pages, and the page counter advances after each non-empty reply.
 * The list object itself is kept and only its contents change. The adapter is only notified and is
 * never handed the data here. Success and failure both stop both indicators.
 */
package com.lordaria.yiaclient.activity.artist;

import android.view.View;

import com.lordaria.client.bean.HomeTeacherInfo;
import com.lordaria.client.i.DataCallback;

import java.util.Date;
import java.util.List;

class TeacherListCallback implements DataCallback<HomeTeacherInfo> {
    final ArtistListFragment fragment;

    TeacherListCallback(ArtistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(List<HomeTeacherInfo> list) {
        // An empty reply hides the list only on page 1, and on any page it turns pull-to-load off.
        if ((list == null) || (list.size() <= 0)) {
            if (this.fragment.page == 1) {
                this.fragment.xxListView.setVisibility(View.GONE);
            }
            this.fragment.xxListView.setPullLoadEnable(false);
        } else {
            if (this.fragment.page > 1) {
                this.fragment.teachers.addAll(list);
            } else {
                Date date = new Date();
                this.fragment.xxListView.setRefreshTime(date.toLocaleString());
                // clear followed by addAll, rather than a reassignment, keeps the same list
                // instance.
                this.fragment.teachers.clear();
                this.fragment.teachers.addAll(list);
            }
            // Example: a first load of 20 rows with pageSize 20 moves page to 2, scrolls to the
            // top and keeps load-more on.
            ++this.fragment.page;
            this.fragment.teacherAdapter.notifyDataSetChanged();
            // After the increment, this holds when the first page was just loaded.
            if (this.fragment.page == 2) {
                this.fragment.xxListView.smoothScrollToPosition(0);
            }
            // This page's size is compared against pageSize.
            if (list.size() < this.fragment.pageSize) {
                this.fragment.xxListView.setPullLoadEnable(false);
            } else {
                this.fragment.xxListView.setPullLoadEnable(true);
            }
            this.fragment.xxListView.setVisibility(View.VISIBLE);
        }

        // Reached on every success path, whether rows came back or not.
        this.fragment.xxListView.stopRefresh();
        this.fragment.xxListView.stopLoadMore();
    }

    @Override
    public void onFailure() {
        this.fragment.xxListView.stopRefresh();
        this.fragment.xxListView.stopLoadMore();
    }
}
