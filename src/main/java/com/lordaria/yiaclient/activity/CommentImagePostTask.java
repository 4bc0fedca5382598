/*
 * Posts a comment with an attached file in the background and updates TupianCommentActivity when
 * it finishes. The file comes from the constructor, and seven string parameters are forwarded to
 * addFileComment around it. Success raises the comment count, resets the input and reloads
 * comments; failure goes to the server-error handler. Both paths clear isMainView and
 * pendingComment, so the next send is a top-level comment unless a reply target is chosen again.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

class CommentImagePostTask extends AsyncTask<String, Void, Boolean> {

    final TupianCommentActivity activity;
    final File file;

    CommentImagePostTask(TupianCommentActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return postCommentWithImage(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onImagePosted(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onImagePosted(Boolean success) {
        super.onPostExecute(success);
        activity.isMainView = false;
        if (success) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
            // The count string is parsed and incremented, so "5" becomes "6".
            activity.currentImage.setCmnums((Integer.parseInt(activity.currentImage.getCmnums()) + 1) + "");
            activity.editText.setText("");
            activity.editText.setHint("请输入内容");
            activity.loadComments(activity.pageNum, activity.pageSize, activity.currentImage.getImgid(), "2");
        } else {
            // Status 4 skips only the handler. The failure toast still shows.
            if (activity.actionService.status != 4) {
                activity.handleServerError(activity, activity.actionService.status, activity.actionService.code,
                        activity.actionService.errorMessage, activity.actionService.errorData);
            }
            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
        }
        activity.pendingComment = null;
    }

    protected Boolean postCommentWithImage(String... params) {
        // params[0..2] come before the file and params[3..6] come after it, so seven parameters
        // are required.
        return activity.actionService.addFileComment(params[0], params[1], params[2], file, params[3], activity.getApplicationContext(),
                params[4], params[5], params[6]);
    }

}
