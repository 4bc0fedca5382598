/*
 * Uploads a recorded voice file as a comment in the background. On success it raises the stored
 * comment count, resets the input box and reloads comments. On failure it reports the server error
 * and shows a toast. isMvAuthor and pendingComment are cleared in both cases.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

/**
 * Posts a recorded voice file as a comment. params[0..6] fill the other addVoiceComment slots in
 * order.
 */
class PostVoiceCommentTask2 extends AsyncTask<String, Void, Boolean> {

    final File file;
    final YinyueMVCommentActivity activity;

    PostVoiceCommentTask2(YinyueMVCommentActivity activity, File file) {
        super();
        this.activity = activity;
        this.file = file;
    }

    protected Boolean doInBackground(String[] params) {
        return this.postVoiceComment(params);
    }

    protected void onPostExecute(Boolean obj) {
        this.onVoiceCommentPosted(obj);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onVoiceCommentPosted(Boolean flag) {
        super.onPostExecute(flag);
        activity.isMvAuthor = false;
        if (flag) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
            // The count is stored as a string, so "3" becomes "4" before the comments reload with
            // the current pageIndex.
            activity.mvBean.setCmnums("" + (Integer.parseInt(activity.mvBean.getCmnums()) + 1));
            // Unlike the text comment task, the box is reset only on success, and the keyboard is
            // not hidden.
            activity.commentEditBox.setText("");
            activity.commentEditBox.setHint("请输入内容");
            activity.loadComments(activity.pageIndex, activity.pageSize, activity.mvBean.getMvid(), activity.mvBean.getMd());
        } else {
            if (activity.commentService.errorCode != 4) {
                activity.handleServerError(activity, activity.commentService.errorCode, activity.commentService.errorSubCode, activity.commentService.errorMessage, activity.commentService.errorDetail);
            }
            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
        }
        activity.pendingComment = null;
    }

    protected Boolean postVoiceComment(String... params) {
        // The file goes between params[2] and params[3], and no ownerId is inserted; execute needs
        // at least seven strings.
        return activity.commentService.addVoiceComment(params[0], params[1], params[2], this.file, params[3], activity.getApplicationContext(), params[4], params[5], params[6]);
    }
}
