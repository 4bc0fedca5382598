/*
 * Fetches one invitation letter through fetchInvite, using the first parameter as its id, for
 * SendInvitationLetterDetailActivity. A non-null result is stored in activity.letter and then
 * shown with showLetter. A null result goes to handleRequestError, unless errorCode is 4.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.InvitationLetterBean;

class LetterDetailLoadTask extends AsyncTask<String, Void, InvitationLetterBean> {

    final SendInvitationLetterDetailActivity activity;

    LetterDetailLoadTask(SendInvitationLetterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected InvitationLetterBean doInBackground(String... paramses) {
        return loadLetter(paramses);
    }

    protected InvitationLetterBean loadLetter(String... paramses) {
        return activity.requestHelper.fetchInvite(paramses[0]);
    }

    @Override
    protected void onPostExecute(InvitationLetterBean bean) {
        onLetterLoaded(bean);
    }

    protected void onLetterLoaded(InvitationLetterBean bean) {
        super.onPostExecute(bean);
        if (bean != null) {
            // The field is assigned before showLetter is called, so the new letter is in place
            // when the screen updates.
            activity.letter = bean;
            activity.showLetter();
        } else {
            // Error code 4 is skipped silently; other failures pass the helper's code, message and
            // extra to handleRequestError.
            if (activity.requestHelper.errorCode != 4) {
                activity.handleRequestError(activity, activity.requestHelper.errorCode, activity.requestHelper.errorMessage,
                        activity.requestHelper.code, activity.requestHelper.errorExtra);
            }
        }
    }
}
