/*
 * Loads one page of songs for the fragment's category and subtitle in the background, then merges
 * it into the fragment's list on the main thread. Page 1 replaces musicList and ends a refresh;
 * later pages append and end a load-more. On a null result a later page is rolled back by one,
 * load-more is turned off and the error is shown.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.yia.yiayule.R;
import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

import java.util.Date;
import java.util.List;

class MusicLoadTask extends AsyncTask {
    final YinyueSpecialFragment fragment;

    MusicLoadTask(YinyueSpecialFragment yinyueSpecialFragment) {
        fragment = yinyueSpecialFragment;
    }

    protected Object doInBackground(Object[] aobj) {
        return loadMusic((Void[]) aobj);
    }

    protected void onPostExecute(Object obj) {
        showMusic((List) obj);
    }

    protected List loadMusic(Void[] avoid) {
        return fragment.dbHelper.getMusicList(fragment.categoryId, fragment.subtitle, fragment.page, fragment.pageSize);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void showMusic(List list) {
        super.onPostExecute(list);
        if (list != null) {
            // Appending needs musicList to be non-null already, which an earlier page-1 load
            // provides.
            if (fragment.page > 1) {
                fragment.listView.stopLoadMore();
                for (int i = 0; i < list.size(); i++)
                    fragment.musicList.add((AllMusic) list.get(i));

            } else {
                fragment.listView.stopRefresh();
                // The returned list itself becomes musicList, so later pages append into it.
                fragment.musicList = list;
                fragment.listView.setRefreshTime((new Date()).toLocaleString());
            }
            fragment.adapter.notifyDataSetChanged();
            // Load-more is enabled by the size of the last page, not the total size.
            if (list.size() < fragment.pageSize)
                fragment.listView.setPullLoadEnable(false);
            else
                fragment.listView.setPullLoadEnable(true);
        } else {
            if (fragment.page > 1) {
                // Stepping back makes the next load-more ask for the same page again; for example,
                // a failed page 3 leaves page at 2, and the next onLoadMore raises it to 3.
                fragment.page = fragment.page - 1;
                fragment.listView.stopLoadMore();
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.listView.stopRefresh();
            }
            if (!NetworkUtil.isConnected(fragment.getActivity()))
                ToastUtil.show(fragment.getActivity(), R.string.net_no_cool);
            if (fragment.dbHelper.errorCode != 4)
                ((YinyueActivity) fragment.getActivity()).handleServerError(fragment.getActivity(), fragment.dbHelper.errorCode, fragment.dbHelper.errorMsg, fragment.dbHelper.errorDesc, fragment.dbHelper.errorData);
        }
    }
}
