/*
 * Sends a text comment in the background and then refreshes the comment list. onCommentPosted
 * resets isMvAuthor and pendingComment whatever the outcome. On success it raises the stored count
 * and reloads comments. On failure it reports the server error and shows a toast. In both cases it
 * then clears the input box and takes its focus.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Posts a text comment. content travels separately, and params[0..6] fill the other addComment
 * slots in order.
 */
class PostCommentTask5 extends AsyncTask<String, Void, Boolean> {

    final String content;
    final YinyueMVCommentActivity activity;

    PostCommentTask5(YinyueMVCommentActivity yinyueMVCommentActivity, String content) {
        super();
        this.activity=yinyueMVCommentActivity;
        this.content = content;
    }

    protected Boolean doInBackground(String[] params) {
        return this.postComment(params);
    }

    protected void onPostExecute(Boolean obj) {
        this.onCommentPosted(obj);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onCommentPosted(Boolean flag) {
        super.onPostExecute(flag);
        // Resetting isMvAuthor here, along with pendingComment later, sends the next comment
        // without a target comment.
        activity.isMvAuthor = false;
        if (flag) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
            // The count is stored as a string, so "12" becomes "13". The reload uses the current
            // pageIndex, not page 1.
            activity.mvBean.setCmnums("" + (Integer.parseInt(activity.mvBean.getCmnums()) + 1));
            activity.loadComments(activity.pageIndex, activity.pageSize, activity.mvBean.getMvid(), activity.mvBean.getMd());
        } else {
            if (activity.commentService.errorCode != 4) {
                activity.handleServerError(activity, activity.commentService.errorCode, activity.commentService.errorSubCode, activity.commentService.errorMessage, activity.commentService.errorDetail);
            }
            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
        }
        activity.pendingComment = null;
        // peekDecorView returns null until the window has a view, so the keyboard and input box
        // are touched only once it exists.
        if (activity.getWindow().peekDecorView() != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.commentEditBox.getWindowToken(), 0);
            activity.commentEditBox.setText("");
            activity.commentEditBox.setHint("请输入内容");
            activity.commentEditBox.clearFocus();
        }
    }

    protected Boolean postComment(String... params) {
        // ownerId goes between params[0] and params[1], and content between params[2] and
        // params[3]; execute needs at least seven strings.
        return activity.commentService.addComment(params[0], activity.ownerId, params[1], params[2], this.content, params[3], activity.getApplicationContext(), params[4], params[5], params[6]);
    }
}
