/*
 * Deletes a comment off the UI thread and then updates the comment screen. deleteComment builds a
 * new ActionService and passes the first three parameters to its deleteComment. onPostExecute
 * hands the Boolean to onCommentDeleted. On success that removes the selected comment, lowers the
 * count and refreshes the list. On failure it reports the server error and shows a toast.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.api.ActionService;

import java.util.Date;

class DeleteCommentTask8 extends AsyncTask<String, Void, Boolean> {

    final YinyueMVCommentActivity activity;

    DeleteCommentTask8(YinyueMVCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String[] params) {
        return this.deleteComment(params);
    }

    @Override
    protected void onPostExecute(Boolean obj) {
        this.onCommentDeleted(obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onCommentDeleted(Boolean flag) {
        super.onPostExecute(flag);
        if (flag) {
            activity.removeSelectedComment();
            // The count is stored as a string in mvBean, so it is parsed, decremented and written
            // back; "7" becomes "6". A non-numeric count makes parseInt throw on the UI thread.
            activity.mvBean.setCmnums("" + (Integer.parseInt(activity.mvBean.getCmnums()) - 1));
            activity.commentCountView.setText(activity.mvBean.getCmnums() + "");
            activity.playerAdapter.notifyDataSetChanged();
            activity.commentListView.setRefreshTime(new Date().toLocaleString());
            // The no-comment placeholder appears only once the adapter's list becomes empty.
            if (activity.playerAdapter.getComments().size() == 0) {
                activity.noCommentLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Error code 4 skips handleServerError, and any other code is passed on; the failure
            // toast shows in both cases.
            if (activity.commentService.errorCode != 4) {
                activity.handleServerError(activity,activity.commentService.errorCode, activity.commentService.errorMsg, activity.commentService.errorDesc, activity.commentService.errorDetail);
            }
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    protected Boolean deleteComment(String... params) {
        ActionService actionApi = new ActionService(activity.getApplicationContext());
        // Callers must pass at least three strings, or reading params[2] throws.
        return actionApi.deleteComment(params[0], params[1], params[2], activity.getApplicationContext());
    }
}
