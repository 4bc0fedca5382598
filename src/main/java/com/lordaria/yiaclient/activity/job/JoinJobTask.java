/*
 * Signs the user up for the detail screen's job in the background and updates that screen with the
 * result. The first execute argument goes with activity.jobId to jobLoader.signUpJob, and
 * onPostExecute, on the UI thread, hides the progress layout and then either marks the job joined
 * or reports the failure.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

class JoinJobTask extends AsyncTask {
    final RecruitingDetailActivity activity;

    JoinJobTask(RecruitingDetailActivity activity) {
        this.activity = activity;
    }

    protected Object doInBackground(Object[] params) {
        // Params arrive as Object[]; copying them into a String[] lets them pass as varargs, and a
        // non-String argument throws ArrayStoreException.
        return registerJob(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected void onPostExecute(Object result) {
        showRegisterResult((Boolean) result);
    }

    protected void onPreExecute() {
    }

    protected void showRegisterResult(Boolean success) {
        super.onPostExecute(success);
        activity.progressLayout.setVisibility(View.GONE);
        if (success.booleanValue()) {
            // On success the job is marked joined and the button gets a fixed background colour, a
            // new label and no click handling, so the user cannot sign up twice.
            activity.job.setIs_join("1");
            activity.signUpButton.setBackgroundColor(-2631721);
            activity.signUpButton.setText("已报名");
            activity.signUpButton.setClickable(false);
            ToastUtil.showToast(MyApplication.getAppContext(), "报名成功");
            return;
        }
        // Failures other than errorCode 4 show a failure toast and go to the activity's
        // handleServerError; with errorCode 4, only statusCode 401 shows a toast and any other
        // status shows nothing.
        if (activity.jobLoader.errorCode != 4) {
            Toast.makeText(activity, "报名失败", Toast.LENGTH_SHORT).show();
            activity.handleServerError(MyApplication.getAppContext(), activity.jobLoader.errorCode, activity.jobLoader.statusCode, activity.jobLoader.errorMessage, activity.jobLoader.errorDetail);
            return;
        }

        if (activity.jobLoader.statusCode == 401) {
            ToastUtil.showToast(MyApplication.getAppContext(), "职位已过期");
        }
    }

    protected Boolean registerJob(String... params) {
        return activity.jobLoader.signUpJob(activity.jobId, params[0]);
    }
}
