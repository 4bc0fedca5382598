/*
 * The fragment's page and pageSize select the request. Page 1 replaces the rows and stops the
 * refresh header; later pages are appended and stop the load-more footer. A null result on a later
 * page gives the page number back, while on page 1 it shows the empty layout instead. In every
 * case the header state is set to gone first.
 */
package com.lordaria.yiaclient.fragement;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

import java.util.Date;
import java.util.List;

/**
 * Loads one page of music on a worker thread and merges it into the fragment's musicList on the
 * main thread.
 */
class MusicListTask extends BaseAsyncTask {
    final NewYinyueFragment fragment;

    MusicListTask(NewYinyueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadMusicList((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyMusicList((List<AllMusic>) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected List<AllMusic> loadMusicList(Void... params) {
        return fragment.musicController.getMusicList(fragment.userId, fragment.page, fragment.pageSize);
    }

    protected void applyMusicList(List<AllMusic> list) {
        super.onPostExecute(list);
        fragment.homePageHelper.onHeaderStateChanged(View.GONE);
        if (list != null) {
            fragment.emptyLayout.setVisibility(View.GONE);
            if (fragment.page > 1) {
                fragment.musicListView.stopLoadMore();
                for (int j = 0; j < list.size(); j++) {
                    fragment.musicList.add(list.get(j));
                }
            } else {
                fragment.musicListView.stopRefresh();
                // Page 1 swaps in the returned list object rather than copying into the old one,
                // so later pages are appended to this new list.
                fragment.musicList = list;
                fragment.musicListView.setRefreshTime(new Date().toLocaleString());
            }
            fragment.adapter.notifyDataSetChanged();
            // Pull-up loading is decided on the size of this page, not on the total list size.
            if (list.size() < fragment.pageSize) {
                fragment.musicListView.setPullLoadEnable(false);
            } else {
                fragment.musicListView.setPullLoadEnable(true);
            }
        } else {
            if (fragment.page > 1) {
                // Example: load-more moved page from 2 to 3 and got null, so page goes back to 2
                // and pull-up is disabled.
                fragment.page--;
                fragment.musicListView.stopRefresh();
                fragment.musicListView.setPullLoadEnable(false);
            } else {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            }
            // The no-network toast appears only for a null result while offline; a null result
            // with a connection shows no message.
            if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
                ToastUtil.showRes(fragment.getActivity(), R.string.net_no_cool);
            }
        }
    }
}
