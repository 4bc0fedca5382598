/*
 * Marks an invitation's performance as finished by calling requestHelper.endInvite on a background
 * thread, then updates SendInvitationLetterDetailActivity. On success it sets
 * performanceCompleted, shows a short toast and calls loadLetter with letterId so the letter is
 * fetched again. On failure it shows a failure toast and passes the helper's error fields to
 * handleRequestError, unless errorCode is 4.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.widget.Toast;

class CompletePerformanceTask extends AsyncTask<String, Void, Boolean> {

    final SendInvitationLetterDetailActivity activity;

    CompletePerformanceTask(SendInvitationLetterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Boolean doInBackground(String... paramses) {
        return completePerformance(paramses);
    }

    protected Boolean completePerformance(String... paramses) {
        // Only the first parameter is used, as the id passed to endInvite.
        return activity.requestHelper.endInvite(paramses[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onPerformanceCompleted(result);
    }

    protected void onPerformanceCompleted(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            activity.performanceCompleted = true;
            Toast.makeText(activity, "完成演出", Toast.LENGTH_SHORT).show();
            // Fetching the letter again after the state change keeps the detail screen in step
            // with the completed performance.
            activity.loadLetter(activity.letterId);
        } else {
            if (activity.requestHelper.errorCode != 4) {
                Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
                activity.handleRequestError(activity, activity.requestHelper.errorCode, activity.requestHelper.errorMessage,
                        activity.requestHelper.code, activity.requestHelper.errorExtra);
            }
        }
    }
}
