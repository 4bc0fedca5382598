/*
 * Loads the job for the activity's joinId in the background. When a bean comes back, it stores the
 * bean on the activity as job and calls showJob. A null result leaves the screen unchanged.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.JobOpportunityBean;

class JobLoadTask extends AsyncTask {

    RecruitingCommentActivity activity;

    JobLoadTask(RecruitingCommentActivity a) {
        activity = a;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object[] items) {
        Object result = null;
        result = loadJob((String[]) items);
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        JobOpportunityBean bean = null;
        bean = (JobOpportunityBean)result;
        onResult(bean);
    }

    protected JobOpportunityBean loadJob(String... params) {
        // The execute arguments are ignored; the id comes from the activity's joinId field.
        return activity.api.fetchStarJob(activity.joinId);
    }

    protected void onResult(JobOpportunityBean bean) {
        super.onPostExecute(bean);
        if (bean != null) {
            activity.job = bean;
            activity.showJob();
        }
    }
}
