/*
 * Submits a comment rating off the main thread and reports the outcome on the activity.
 * doInBackground hands its first two string arguments to the activity's api.rateInvite.
 * onPostExecute casts the Boolean back and passes it to onResult, which toasts and finishes the
 * activity with a true result on success, or reports the error.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.widget.Toast;

class CommentSubmitTask extends AsyncTask {

    RecruitingCommentActivity activity;

    CommentSubmitTask(RecruitingCommentActivity a) {
        activity = a;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object[] items) {
        Object result = null;
        // The execute arguments must be a String array of at least two items, read as the two
        // rateInvite parameters.
        result = submitComment((String[]) items);
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        Boolean success = null;
        success = (Boolean)result;
        onResult(success);
    }

    protected Boolean submitComment(String... params) {
        return activity.api.rateInvite(params[0], params[1]);
    }

    protected void onResult(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            Toast.makeText(activity, "评价成功", Toast.LENGTH_SHORT).show();
            activity.finishWithResult(true);
        } else {
            // Error code 4 gets neither the failure toast nor a handleError call.
            if (activity.api.errorCode != 4) {
                Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
                activity.handleError(activity, activity.api.errorCode, activity.api.code, activity.api.errorMessage, activity.api.errorExtra);
            }
        }
    }
}
