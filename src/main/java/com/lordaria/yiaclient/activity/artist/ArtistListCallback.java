/*
 * Routes artist-list replies by the fragment's page counter. Page 1 goes to the refresh path,
 * which replaces the adapter's items, and any higher page goes to the load-more path, which
 * appends. Each path advances the counter only when it gets items. Each path also turns off
 * pull-to-load when a page comes back shorter than pageSize. On failure, both indicators are
 * stopped and nothing else changes.
 */
package com.lordaria.yiaclient.activity.artist;

import com.lordaria.client.bean.ArtistListBean;
import com.lordaria.client.i.DataCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ArtistListCallback implements DataCallback<ArtistListBean> {
    final ArtistListFragment fragment;

    ArtistListCallback(ArtistListFragment fragment) {
        this.fragment = fragment;
    }

    private void loadFinishForRefresh(List<ArtistListBean> list) {
        Date date;
        SimpleDateFormat dateFormat;
        String time;
        if ((list != null) && (list.size() > 0)) {
            date = new Date();
            // Formats the refresh time as month/day, hour:minute and weekday. A short page
            // replaces this text below with the locale string.
            dateFormat = new SimpleDateFormat("MM/dd,HH:mm,EE");
            time = dateFormat.format(date);
            this.fragment.xListView.setRefreshTime(time);
            this.fragment.listAdapter.items = ((List) list);
            // Pull-to-load is switched on only when more than one row came back.
            if (list.size() > 1) {
                this.fragment.xListView.setPullLoadEnable(true);
            }
            // Example: with pageSize 20, a first page of 7 rows turns load-more off, and page
            // still moves to 2.
            if (list.size() < Integer.valueOf(this.fragment.pageSize).intValue()) {
                date = new Date();
                this.fragment.xListView.setRefreshTime(date.toLocaleString());
                this.fragment.xListView.setPullLoadEnable(false);
            }
            this.fragment.xListView.stopRefresh();
            ++this.fragment.page;
        } else {
            // A null or empty first page swaps in a new empty list and leaves page at 1.
            this.fragment.listAdapter.items = new ArrayList<>();
            this.fragment.xListView.stopRefresh();
        }
        this.fragment.listAdapter.notifyDataSetChanged();
        // The list jumps back to the top after every refresh, including an empty one.
        this.fragment.xListView.setSelection(0);
    }

    private void loadFinishForLoadMore(List<ArtistListBean> list) {
        this.fragment.xListView.stopLoadMore();

        // Only null ends paging here. An empty non-null list takes the else branch, where it is
        // shorter than pageSize, so loading turns off and the counter still advances.
        if (list == null) {
            Date date = new Date();
            this.fragment.xListView.setRefreshTime(date.toLocaleString());
            this.fragment.xListView.setPullLoadEnable(false);

        } else {
            if (list.size() < Integer.valueOf(this.fragment.pageSize).intValue()) {
                Date date = new Date();
                this.fragment.xListView.setRefreshTime(date.toLocaleString());
                this.fragment.xListView.setPullLoadEnable(false);
            }
            this.fragment.listAdapter.addItems((List) list);
            this.fragment.listAdapter.notifyDataSetChanged();
            ++this.fragment.page;
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(List<ArtistListBean> list) {
        // A page value below 1 matches neither branch, and the reply is dropped.
        if (this.fragment.page == 1)
            loadFinishForRefresh(list);
        else if (this.fragment.page > 1)
            loadFinishForLoadMore(list);
    }

    @Override
    public void onFailure() {
        this.fragment.xListView.stopRefresh();
        this.fragment.xListView.stopLoadMore();
    }
}
