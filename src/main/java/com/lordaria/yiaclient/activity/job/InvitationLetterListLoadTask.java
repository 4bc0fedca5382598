/*
 * Loads one page of sent invitation letters on a background thread through
 * requestHelper.fetchSentInvites. It merges the page into SendInvitationLetterListActivity's
 * shared letters, adapter and listView. Page 1 replaces the list and records a refresh time, while
 * later pages are appended. The handler messages use the codes that ListMessageHandler maps to
 * stopRefresh and stopLoadMore. A null result rolls the page counter back, disables loading more
 * and reports the error.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.InvitationLetterListBean;

import java.util.Date;
import java.util.List;

class InvitationLetterListLoadTask extends AsyncTask<String, Void, List<InvitationLetterListBean>> {

    final SendInvitationLetterListActivity activity;

    InvitationLetterListLoadTask(SendInvitationLetterListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<InvitationLetterListBean> doInBackground(String... paramses) {
        return loadLetterList(paramses);
    }

    protected List<InvitationLetterListBean> loadLetterList(String... paramses) {
        // Parameters 0 and 1 go to fetchSentInvites; fewer than two makes the array access throw.
        return activity.requestHelper.fetchSentInvites(paramses[0], paramses[1]);
    }

    @Override
    protected void onPostExecute(List<InvitationLetterListBean> lsts) {
        showLetterList(lsts);
    }

    @SuppressWarnings("unchecked")
    protected void showLetterList(List<InvitationLetterListBean> lsts) {
        super.onPostExecute(lsts);
        if (lsts != null) {
            // For page 2 or later the items are appended to the list already shown.
            if (activity.page > 1) {
                activity.handler.sendEmptyMessage(100001);
                for (int i = 0; i < lsts.size(); i++) {
                    activity.letters.add(lsts.get(i));
                }
            } else {
                activity.listView.setRefreshTime(new Date().toLocaleString());
                activity.handler.sendEmptyMessage(100003);
                // On page 1 the list reference is replaced, so earlier pages are dropped after a
                // refresh.
                activity.letters = lsts;
            }
            // The helper's responseTime from this same request becomes the adapter's send-date
            // string.
            activity.adapter.setData(activity.letters, activity.requestHelper.responseTime);
            activity.adapter.notifyDataSetChanged();
            // This page's size is compared with pageSize, so a short page disables loading
            // more.
            if (lsts.size() < activity.pageSize) {
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.listView.setPullLoadEnable(true);
            }
            activity.listView.setVisibility(View.VISIBLE);
        } else {
            if (activity.page == 1) {
                activity.listView.setVisibility(View.GONE);
            }
            if (activity.page > 1) {
                // Undoes the page increment so the next load-more asks for the same page again;
                // for example, a failure on page 2 leaves page at 1.
                activity.page--;
                activity.listView.setPullLoadEnable(false);
            }
            activity.listView.setPullLoadEnable(false);
            // Error code 4 is skipped silently; any other code goes to handleServerError.
            if (activity.requestHelper.errorCode != 4) {
                activity.handleServerError(activity, activity.requestHelper.errorCode, activity.requestHelper.code, activity.requestHelper.errorMessage, activity.requestHelper.errorDetail);
            }
        }
    }

}
