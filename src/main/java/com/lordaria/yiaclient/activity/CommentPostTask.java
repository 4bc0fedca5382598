/*
 * Posts a text comment for TupianCommentActivity in the background. The text is fixed at
 * construction and yuid is taken from the activity. On success it reloads comments, raises the
 * stored count, hides the keyboard and resets the input; on failure it goes to the server-error
 * handler and shows a toast. Either way isMainView becomes false and pendingComment is cleared.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

class CommentPostTask extends AsyncTask<String, Void, Boolean> {

    final TupianCommentActivity activity;
    final String text;

    CommentPostTask(TupianCommentActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return postComment(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onPosted(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onPosted(Boolean success) {
        super.onPostExecute(success);
        activity.isMainView = false;
        if (success) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
            activity.loadComments(activity.pageNum, activity.pageSize, activity.currentImage.getImgid(), "2");
            // The count string is parsed and incremented, so "0" becomes "1". Non-numeric text
            // throws.
            activity.currentImage.setCmnums((Integer.parseInt(activity.currentImage.getCmnums()) + 1) + "");

            activity.inputMethodManager.hideSoftInputFromWindow(activity.editText.getWindowToken(), 0); // 隐藏键盘
            activity.editText.setText("");
            activity.editText.setHint("请输入内容");
        } else {
            // Status 4 skips only the handler. The failure toast always shows.
            if (activity.actionService.status != 4) {
                activity.handleServerError(activity, activity.actionService.status, activity.actionService.code,
                        activity.actionService.errorMessage, activity.actionService.errorData);
            }
            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
        }
        activity.pendingComment = null;
    }

    protected Boolean postComment(String... params) {
        // The arguments are interleaved: params[0], yuid, params[1], params[2], text, params[3],
        // the context, then params[4..6]. Seven string parameters are therefore required.
        return activity.actionService.addComment(params[0], activity.yuid, params[1], params[2], text, params[3],
                activity.getApplicationContext(), params[4], params[5], params[6]);
    }

}
