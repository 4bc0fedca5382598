/*
 * Loads one page of the current actor's MVs in the background and merges it into the fragment's
 * list_mv on the main thread, switching between the list and the empty view. Page 1 replaces the
 * list and ends a refresh; later pages append and end a load-more. showFooter is set whenever
 * load-more is turned off, and a failed later page is rolled back by one.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.MV;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

import java.util.Date;
import java.util.List;

class MvLoadTask extends BaseAsyncTask {
    final YinyueMVFragment fragment;

    MvLoadTask(YinyueMVFragment yinyueMVFragment) {
        fragment = yinyueMVFragment;
    }

    protected Object doInBackground(Object params[]) {
        return loadMvs((Void[]) params);
    }

    protected void onPostExecute(Object obj) {
        showMvs((List) obj);
    }

    protected List loadMvs(Void params[]) {
        // actorId is a static field of YinyueActivity, so every fragment instance reads the same
        // actor.
        return fragment.dbHelper.getMvs(YinyueActivity.actorId, fragment.pageIndex, fragment.pageSize);
    }

    protected void showMvs(List<MV> list) {
        if (list != null) {
            fragment.noCommentLayout.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            if (fragment.pageIndex > 1) {
                fragment.listView.stopLoadMore();
                for (int i = 0; i < list.size(); i++)
                    fragment.list_mv.add(list.get(i));

            } else {
                fragment.listView.stopRefresh();
                // The returned list itself becomes list_mv, so later pages append into it.
                fragment.list_mv = list;
                fragment.listView.setRefreshTime((new Date()).toLocaleString());
            }
            fragment.adapter.notifyDataSetChanged();
            // The check uses the size of the page just loaded. A page shorter than pageSize
            // disables load-more.
            if (list.size() < fragment.pageSize) {
                fragment.showFooter = true;
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.showFooter = false;
                fragment.listView.setPullLoadEnable(true);
            }
        } else {
            // The empty view replaces the list only when nothing has been loaded yet; a failed
            // later page keeps the loaded rows visible.
            if (fragment.list_mv == null || fragment.list_mv.size() == 0) {
                fragment.listView.setVisibility(View.GONE);
                fragment.noCommentLayout.setVisibility(View.VISIBLE);
            }
            fragment.showFooter = true;
            if (fragment.pageIndex > 1) {
                // For example, a failed page 3 sets pageIndex back to 2, so the next load-more
                // asks for page 3 again.
                fragment.pageIndex = fragment.pageIndex - 1;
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
