/*
 * Loads one page of the user's job applications on a background thread and merges it into the
 * owning ApplyActivity's list. doInBackground passes the first two string parameters to
 * api.fetchMyApplications, and onPostExecute then works on the activity's page, jobs, adapter,
 * listView and handler fields. A page number above 1 appends the result to the existing list,
 * while page 1 replaces the list and stamps a refresh time. A null result rolls the page counter
 * back, disables loading more and reports the error.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.JobOpportunityBean;

import java.util.Date;
import java.util.List;

class ApplyJobListTask extends AsyncTask<String, Void, List<JobOpportunityBean>> {

    final ApplyActivity applyActivity;

    ApplyJobListTask(ApplyActivity applyActivity) {
        this.applyActivity = applyActivity;
    }

    @Override
    protected List<JobOpportunityBean> doInBackground(String... paramses) {
        return loadJobs(paramses);
    }

    /**
     * Expects at least two parameters; with fewer, the array access throws
     * ArrayIndexOutOfBoundsException on the background thread.
     */
    protected List<JobOpportunityBean> loadJobs(String... paramses) {
        return applyActivity.api.fetchMyApplications(paramses[0], paramses[1]);
    }

    @Override
    protected void onPostExecute(List<JobOpportunityBean> jobs) {
        showJobs(jobs);
    }

    protected void showJobs(List<JobOpportunityBean> jobs) {
        super.onPostExecute(jobs);
        if (jobs != null) {
            // For page 2 or later the new items are appended to the list the adapter already
            // holds, so earlier pages stay visible.
            if (applyActivity.page > 1) {
                applyActivity.handler.sendEmptyMessage(0x186a1);
                for (int i = 0; i < jobs.size(); i++) {
                    applyActivity.jobs.add(jobs.get(i));
                }
            } else {
                applyActivity.listView.setRefreshTime(new Date().toLocaleString());
                applyActivity.handler.sendEmptyMessage(0x186a3);
                // The first page replaces the list reference outright, which drops any pages
                // loaded before a refresh.
                applyActivity.jobs = jobs;
            }
            applyActivity.adapter.setData(applyActivity.jobs, applyActivity.api.responseTime);
            applyActivity.adapter.notifyDataSetChanged();
            // Compares this page's size, not the total list size, with pageSize to decide whether
            // more can be loaded.
            if (jobs.size() < applyActivity.pageSize) {
                applyActivity.listView.setPullLoadEnable(false);
            } else {
                applyActivity.listView.setPullLoadEnable(true);
            }
            applyActivity.listView.setVisibility(View.VISIBLE);
        } else {
            if (applyActivity.page == 1) {
                applyActivity.listView.setVisibility(View.GONE);
            }
            if (applyActivity.page > 1) {
                // Undoes the page increment so the next load-more asks for the same page again;
                // for example, a failure on page 3 leaves page at 2.
                applyActivity.page--;
                applyActivity.listView.setPullLoadEnable(false);
            }
            applyActivity.listView.setPullLoadEnable(false);
            // Error code 4 is skipped silently; any other code is passed on with the helper's
            // code, message and detail.
            if (applyActivity.api.errorCode != 4) {
                applyActivity.handleServerError(applyActivity, applyActivity.api.errorCode, applyActivity.api.code, applyActivity.api.errorMessage, applyActivity.api.errorDetail);
            }
        }
    }
}
