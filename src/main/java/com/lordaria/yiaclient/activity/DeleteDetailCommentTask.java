/*
 * Deletes a comment shown in VideoDetailActivity in the background. doInBackground passes the
 * first three string parameters to a new CommentService. onPostExecute then either removes the
 * selected comment and refreshes the list, or reports the commentManager error and shows 删除失败.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.api.CommentService;

import java.util.Date;

class DeleteDetailCommentTask extends AsyncTask<String, Void, Boolean> {

    final VideoDetailActivity activity;

    DeleteDetailCommentTask(VideoDetailActivity pActivity) {
        activity = pActivity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return doDelete(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        handleResult(aBoolean);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            activity.deleteResponseHelper.dismiss();
            activity.removeSelectedComment();
            activity.commentAdapter.notifyDataSetChanged();
            activity.listView.setRefreshTime(new Date().toLocaleString());
            // When the last comment goes, the no-comment placeholder is shown; nothing here hides
            // it again.
            if (activity.commentAdapter.getComments().size() == 0) {
                activity.noCommentLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Error code 4 skips handleServerError, but the failure toast is still shown.
            if (activity.commentManager.errorCode != 4) {
                activity.handleServerError(activity, activity.commentManager.errorCode, activity.commentManager.errorMsg,
                        activity.commentManager.errorDesc, activity.commentManager.errorData);
            }
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    protected Boolean doDelete(String... params) {
        // A new CommentService is built for each delete, and it is given the application context,
        // not the activity.
        return new CommentService(activity.getApplicationContext()).deleteComment(
                params[0], params[1], params[2], activity.getApplicationContext());
    }

}
