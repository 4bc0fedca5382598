/*
 * Posts a text comment for VideoDetailActivity in the background through
 * commentManager.postComment, then refreshes or reports. execute must supply seven strings: index
 * 0 goes before userId, 1 and 2 before targetId, 3 after it, and 4 to 6 after the context. On
 * success comments are reloaded with the activity's page, pageSize, video vid and md. On failure,
 * errors other than code 4 go to handleServerError and 评论失败 is shown.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

class PostDetailCommentTask extends AsyncTask<String, Void, Boolean> {

    final VideoDetailActivity activity;
    final String targetId;


    PostDetailCommentTask(VideoDetailActivity pActivity, String targetId) {
        activity = pActivity;
        this.targetId = targetId;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return doPost(params);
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
        // isOwnerView and pendingComment are reset on both outcomes, so the next post is not a
        // reply unless reply mode is chosen again.
        activity.isOwnerView = false;
        if (result) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
            activity.loadComments(activity.page,
                    activity.pageSize, activity.video.getVid(), activity.video.getMd());
        } else {
            if (activity.commentManager.errorCode != 4) {
                activity.handleServerError(activity,
                        activity.commentManager.errorCode, activity.commentManager.errorMsg,
                        activity.commentManager.errorDesc, activity.commentManager.errorData);
            }
            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
        }
        activity.pendingComment = null;
        // The box is cleared only while the window has a decor view; otherwise the typed text
        // stays.
        if (activity.getWindow().peekDecorView() != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.commentEditBox.getWindowToken(), 0);
            activity.commentEditBox.setText("");
            activity.commentEditBox.setHint("请输入内容");
            activity.commentEditBox.clearFocus();
        }
    }

    protected Boolean doPost(String... params) {
        return activity.commentManager.postComment(params[0], activity.userId,
                params[1], params[2], targetId, params[3],
                activity.getApplicationContext(), params[4], params[5], params[6]);
    }

}
