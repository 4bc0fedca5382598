package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Posts a text comment. content travels separately, and strArr[0..6] fill the other addComment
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
        return this.postComment((String[]) params);
    }

    protected void onPostExecute(Boolean obj) {
        this.onCommentPosted((Boolean) obj);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onCommentPosted(Boolean flag) {
        super.onPostExecute(flag);
        // commentPending is cleared before the result is checked, so it resets on failure too.
        activity.commentPending = false;
        if (flag) {
            Toast.makeText(activity, "评论成功", 0).show();
            // Raises the count, e.g. "7" to "8", then reloads the current page so the new comment
            // appears.
            activity.mv.setCmnums("" + (Integer.parseInt(activity.mv.getCmnums()) + 1));
            activity.loadComments(activity.pageNo, activity.pageSize, activity.mv.getMvid(), activity.mv.getMd());
        } else {
            if (activity.commentApi.errorCode != 4) {
                activity.handleError(this.activity, activity.commentApi.errorCode, activity.commentApi.errorMessage, activity.commentApi.errorType, activity.commentApi.errorDetail);
            }
            Toast.makeText(activity, "评论失败", 0).show();
        }
        // replyComment is cleared whatever the result, so the next post is a reply only if one is
        // chosen again.
        activity.replyComment = null;
        // The keyboard and input are reset only when the window's decor view exists.
        if (activity.getWindow().peekDecorView() != null) {
            activity.inputManager.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
            activity.commentInput.setText("");
            activity.commentInput.setHint("请输入内容");
            activity.commentInput.clearFocus();
        }
    }

    protected Boolean postComment(String... strArr) {
        return activity.commentApi.addComment(strArr[0], activity.actorId, strArr[1], strArr[2], this.content, strArr[3], activity.getApplicationContext(), strArr[4], strArr[5], strArr[6]);
    }
}
