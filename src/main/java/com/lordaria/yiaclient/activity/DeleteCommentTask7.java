/*
 * Deletes a comment from VideoCommentActivity off the main thread. doInBackground forwards the
 * first three string parameters to videoApi.deleteComment, so execute needs at least three
 * strings. On success the action bar is dismissed, the comment removed and the list refreshed; on
 * failure the error is reported and 操作过于频繁 is shown.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Date;

class DeleteCommentTask7 extends AsyncTask<String, Void, Boolean> {

    final VideoCommentActivity activity;

    DeleteCommentTask7(VideoCommentActivity videoCommentActivity) {
        activity = videoCommentActivity;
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
            activity.deleteResponseBar.dismiss();
            activity.removeComment();
            activity.listView.setRefreshTime(new Date().toLocaleString());
            // While comments remain, the adapter just redraws. Once the last one is removed, the
            // list is reloaded through refreshComments.
            if (activity.comments.size() > 0) {
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.refreshComments();
            }
        } else {
            // Error code 4 skips handleServerError, but the toast still appears.
            if (activity.videoApi.errorCode != 4) {
                activity.handleServerError(activity, activity.videoApi.errorCode, activity.videoApi.errorMsg,
                        activity.videoApi.errorDesc, activity.videoApi.errorData);
            }
            Toast.makeText(activity, "操作过于频繁", Toast.LENGTH_SHORT).show();
        }
    }

    protected Boolean doDelete(String... params) {
        return activity.videoApi.deleteComment(params[0], params[1], params[2],
                activity.getApplicationContext());
    }

}
