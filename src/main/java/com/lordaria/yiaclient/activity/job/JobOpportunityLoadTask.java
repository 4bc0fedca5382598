/*
 * Loads a job for SendInvitationLetterDetailActivity on a background thread. On success it stores
 * the job in activity.job and calls showJob. On a null result it passes the helper's error fields
 * to handleRequestError, unless errorCode is 4.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.JobOpportunityBean;

class JobOpportunityLoadTask extends AsyncTask<String, Void, JobOpportunityBean> {

    final SendInvitationLetterDetailActivity activity;

    JobOpportunityLoadTask(SendInvitationLetterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected JobOpportunityBean doInBackground(String... paramses) {
        return loadJob(paramses);
    }

    protected JobOpportunityBean loadJob(String... paramses) {
        // Reads jobId from the activity when the task runs and ignores the execute parameters, so
        // jobId must be set before execute is called.
        return activity.requestHelper.fetchJob(activity.jobId);
    }

    @Override
    protected void onPostExecute(JobOpportunityBean bean) {
        onJobLoaded(bean);
    }

    protected void onJobLoaded(JobOpportunityBean bean) {
        super.onPostExecute(bean);
        if (bean != null) {
            activity.job = bean;
            activity.showJob();
        } else {
            // Code 4 is skipped silently, unlike every other failure code.
            if (activity.requestHelper.errorCode != 4) {
                activity.handleRequestError(activity, activity.requestHelper.errorCode, activity.requestHelper.errorMessage,
                        activity.requestHelper.code, activity.requestHelper.errorExtra);
            }
        }
    }
}
