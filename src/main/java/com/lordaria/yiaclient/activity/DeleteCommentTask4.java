/*
 * Deletes a comment off the main thread. doInBackground passes its first three string parameters
 * to ActionService.deleteComment, and onPostExecute updates the video detail screen from the
 * boolean result.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.api.ActionService;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;

class DeleteCommentTask4 extends AsyncTask<String, Void, Boolean> {
    final NewVideoDetailActivity activity;

    DeleteCommentTask4(NewVideoDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... pm) {
        return deleteComment(pm);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleDeleteResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void handleDeleteResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            // On success it dismisses the popup and removes the comment through the activity. It
            // then pre-decrements the shared comment count before showing it, so 8 becomes 7.
            activity.deleteResponseBar.dismiss();
            activity.removeComment();
            activity.commentCountView.setText(TimeFormatter
                    .formatCount(--activity.commentCount));
            ToastUtil.showToast(activity, "删除成功");
        } else {
            ToastUtil.showToast(activity, "删除失败");
        }
    }

    /**
     * Needs at least three parameters; with fewer, ArrayIndexOutOfBoundsException is thrown on the
     * background thread.
     */
    protected Boolean deleteComment(String... params) {
        return new ActionService(activity.getApplicationContext())
                .deleteComment(params[0], params[1], params[2], activity.getApplicationContext());
    }

}
