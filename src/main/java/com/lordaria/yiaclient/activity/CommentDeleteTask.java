/*
 * Deletes a comment in the background with a newly created ActionService, passing the three string
 * parameters in order. Back on the UI thread it either refreshes TupianCommentActivity and lowers
 * the image's comment count, or it reports the failure.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.api.ActionService;

class CommentDeleteTask extends AsyncTask<String, Void, Boolean> {

    final TupianCommentActivity activity;

    CommentDeleteTask(TupianCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return deleteComment(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onDeleted(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onDeleted(Boolean success) {
        // The base post-execute step runs before any UI update.
        super.onPostExecute(success);
        if (success) {
            activity.onRefresh();
            // The count is stored as a string, so it is parsed, lowered by one and written back:
            // "5" becomes "4". Non-numeric text throws NumberFormatException.
            activity.currentImage.setCmnums((Integer.parseInt(activity.currentImage.getCmnums()) - 1) + "");
            activity.commentCountView.setText(activity.currentImage.getCmnums() + "");
            activity.voiceAdapter.notifyDataSetChanged();
        } else {
            // Status 4 skips only the server-error handler. The toast below shows on every
            // failure.
            if (activity.actionService.status != 4) {
                activity.handleServerError(activity, activity.actionService.status, activity.actionService.code,
                        activity.actionService.errorMessage, activity.actionService.errorData);
            }
            Toast.makeText(activity, "操作过于频繁", Toast.LENGTH_SHORT).show();
        }
    }

    protected Boolean deleteComment(String... params) {
        // At least three parameters are required. A missing params[2] throws
        // ArrayIndexOutOfBoundsException on the worker thread.
        return (new ActionService(activity.getApplicationContext())).deleteComment(params[0], params[1], params[2],
                activity.getApplicationContext());
    }

}
