/*
 * Loads one page of jobs for RecruitingHomeFragment and merges it into the fragment's state.
 * fetchJobs runs off the UI thread with the seven strings built by requestJobs plus the fragment's
 * latitude and longitude. showJobs runs on the UI thread and appends to or replaces fragment.jobs
 * depending on fragment.page, then updates the adapter, the handler and the load-more setting.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.yiaclient.activity.ClientHomeActivity;

import java.util.Date;
import java.util.List;

class LoadJobListTask extends AsyncTask {
    final RecruitingHomeFragment fragment;

    LoadJobListTask(RecruitingHomeFragment fragment) {
        this.fragment = fragment;
    }

    protected Object doInBackground(Object[] params) {
        // The cast needs a real String[], which requestJobs passes.
        return fetchJobs((String[]) params);
    }

    protected void onPostExecute(Object result) {
        showJobs((List) result);
    }

    protected void showJobs(List<JobOpportunityBean> jobs) {
        String str;
        if (jobs != null && jobs.size() > 0) {
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            // A page above 1 is a load-more, so results are appended and message 100001 stops the
            // load-more indicator; page 1 replaces the list, stamps the refresh time and sends
            // 100003 to stop the refresh.
            if (fragment.page > 1) {
                fragment.handler.sendEmptyMessage(100001);
                for (int i = 0; i < jobs.size(); ++i) {
                    fragment.jobs.add(jobs.get(i));
                }
            } else {
                str = TimeFormatter.formatDate(new Date(), 11);
                fragment.listView.setRefreshTime(str);
                fragment.jobs = jobs;
                fragment.handler.sendEmptyMessage(100003);
            }
            // The jobService response time goes to the adapter with the list, so cards measure
            // deadlines and ages against the server's clock.
            fragment.adapter.setData(fragment.jobs, fragment.jobService.responseTime);
            // The adapter holds fragment.jobs itself, so appended jobs are already in its list.
            if (fragment.page == 1) {
                fragment.adapter.notifyDataSetChanged();
            }

            // The check uses this page's size, not the total held. For example, a page of 15 jobs
            // with pageSize 20 turns load-more off.
            if (jobs.size() < fragment.pageSize) {
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.listView.setPullLoadEnable(true);
            }

        } else {

            // A null or empty result on page 1 swaps the list for the empty layout; on a later
            // page the counter is stepped back, so the next load-more asks for the same page
            // again.
            if (fragment.page == 1) {
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            }

            if (fragment.page > 1) {
                --fragment.page;
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.listView.setPullLoadEnable(false);
            }

            fragment.listView.setPullLoadEnable(false);
            // errorCode 4 is never reported, and errors reach handleServerError only when the host
            // is ClientHomeActivity.
            if (fragment.jobService.errorCode != 4 && fragment.context instanceof ClientHomeActivity) {
                ((ClientHomeActivity) fragment.context).handleServerError(fragment.context, fragment.jobService.errorCode, fragment.jobService.statusCode, fragment.jobService.errorMessage, fragment.jobService.errorDetail);
            }
        }
    }

    protected List<JobOpportunityBean> fetchJobs(String... params) {
        return fragment.jobService.fetchJobList(params[0], params[1], params[2], params[3], params[4], params[5], params[6], fragment.latitude, fragment.longitude);
    }
}
