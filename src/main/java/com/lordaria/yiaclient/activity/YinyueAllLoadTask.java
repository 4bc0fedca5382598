/*
 * Loads one page of an actor's music list for YinyueAllFragment and merges it into the shared
 * static musicList. The fragment's page field decides the mode: page 1 replaces the list and ends
 * a refresh, and a higher page appends and ends a load-more. After a failure the page is rolled
 * back, the error is shown, and load-more is turned off. YinyueAllRefreshListener sets page before
 * each run.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

import java.util.Date;
import java.util.List;

class YinyueAllLoadTask extends BaseAsyncTask<Void, Void, List<AllMusic>> {

    final YinyueAllFragment fragment;

    YinyueAllLoadTask(YinyueAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<AllMusic> doInBackground(Void... params) {
        return loadAllMusic(params);
    }

    @Override
    protected void onPostExecute(List<AllMusic> list) {
        onAllMusicLoaded(list);
    }

    protected List<AllMusic> loadAllMusic(Void... params) {
        // Reads actorId, page and pageSize at run time, so they must be set before execute.
        return fragment.playerHelper.getMusicList(fragment.actorId, fragment.page, fragment.pageSize);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onAllMusicLoaded(List<AllMusic> list) {
        // The base class's post-execute runs first, before any list or view changes.
        super.onPostExecute(list);
        if (list != null) {
            // Any non-null result hides the empty-state view, even an empty list.
            fragment.noCommentLayout.setVisibility(View.GONE);
            if (fragment.page > 1) {
                fragment.listView.stopLoadMore();
                for (int i = 0; i < list.size(); i++) {
                    // Rows are added to the shared list in place, so the adapter sees them once
                    // notified.
                    YinyueAllFragment.musicList.add(list.get(i));
                }
            } else {
                fragment.listView.stopRefresh();
                // Page 1 replaces the shared list object itself; an empty result empties the list,
                // and its size 0 then turns load-more off.
                YinyueAllFragment.musicList = list;
                fragment.listView.setRefreshTime(new Date().toLocaleString());
            }
            fragment.adapter.notifyDataSetChanged();

            // Compares this page, not the whole list, with pageSize. With pageSize 20 and a page
            // of 15 items, load-more turns off.
            if (list.size() < fragment.pageSize) {
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.listView.setPullLoadEnable(true);
            }
        } else {
            if (fragment.page > 1) {
                // Rolls the page number back, so the next load-more asks again for the page that
                // failed; for example, page 3 failing sets page back to 2.
                fragment.page--;
                fragment.listView.stopLoadMore();
                fragment.listView.setPullLoadEnable(false);
            } else {
                // The empty view shows only when the first page fails; a failed later page keeps
                // the rows already shown.
                fragment.noCommentLayout.setVisibility(View.VISIBLE);
            }
            // The offline toast and the server error are not exclusive here, so both can show.
            if (!NetworkUtil.isConnected(fragment.getActivity())) {
                ToastUtil.showResource(fragment.getActivity(), R.string.net_no_cool);
            }
            if (fragment.playerHelper.errorCode != 4) {
                ((YinyueActivity) fragment.getActivity()).handleServerError(fragment.getActivity(),fragment.playerHelper.errorCode, fragment.playerHelper.errorMsg, fragment.playerHelper.errorDetail, fragment.playerHelper.errorExtra);
            }
        }
    }

}
