/*
 * Fetches an invitation's status summary through fetchInviteStatus, using the first parameter as
 * its id. The result is stored as letterSummary on SendInvitationLetterDetailActivity, together
 * with the helper's responseTime as serverTime, and showLetterSummary is then called. A failure is
 * passed to handleRequestError, unless errorCode is 4.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.InvitationLetterListBean;

class LetterListLoadTask extends AsyncTask<String, Void, InvitationLetterListBean> {

    final SendInvitationLetterDetailActivity activity;

    LetterListLoadTask(SendInvitationLetterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected InvitationLetterListBean doInBackground(String... paramses) {
        return loadList(paramses);
    }

    protected InvitationLetterListBean loadList(String... paramses) {
        return activity.requestHelper.fetchInviteStatus(paramses[0]);
    }

    @Override
    protected void onPostExecute(InvitationLetterListBean bean) {
        onListLoaded(bean);
    }

    protected void onListLoaded(InvitationLetterListBean bean) {
        super.onPostExecute(bean);
        if (bean != null) {
            activity.letterSummary = bean;
            // The helper's responseTime is copied right after this request, so the summary is
            // paired with the server time of the same response.
            activity.serverTime = activity.requestHelper.responseTime;
            activity.showLetterSummary();
        } else {
            if (activity.requestHelper.errorCode != 4) {
                activity.handleRequestError(activity, activity.requestHelper.errorCode, activity.requestHelper.errorMessage,
                        activity.requestHelper.code, activity.requestHelper.errorExtra);
            }
        }
    }
}
