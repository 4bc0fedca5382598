/*
 * Fetches the group for activity.groupId in the background and hands the result to the activity
 * through its handler. On success the group is stored on the activity before message 100003 is
 * sent, so bindGroupData finds it. On a null result 100004 is sent and, unless errorCode is 4, the
 * error goes to handleServerError.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.JobOpportunityGroupBean;

class LoadGroupTask extends AsyncTask {
    final RecruitingGroupActivity activity;

    LoadGroupTask(RecruitingGroupActivity activity) {
        this.activity = activity;
    }

    protected Object doInBackground(Object[] params) {
        // The execute parameters are converted but not used; only activity.groupId selects the
        // group.
        return fetchGroup(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected void onPostExecute(Object result) {
        showGroup((JobOpportunityGroupBean) result);
    }

    protected void showGroup(JobOpportunityGroupBean group) {
        super.onPostExecute(group);
        if (group != null) {
            activity.group = group;
            activity.handler.sendEmptyMessage(100003);
            return;
        }

        activity.handler.sendEmptyMessage(100004);
        if (activity.jobLoader.errorCode != 4) {
            activity.handleServerError(activity, activity.jobLoader.errorCode, activity.jobLoader.statusCode, activity.jobLoader.errorMessage, activity.jobLoader.errorDetail);
        }
    }

    protected JobOpportunityGroupBean fetchGroup(String... params) {
        return activity.jobLoader.fetchGroup(activity.groupId);
    }
}
