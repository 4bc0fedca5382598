/*
 * Posts a comment for VideoCommentActivity's video in the background, then resets the input state.
 * doInBackground sends videoPid, ownerUid, the constant "15", the target id given at construction
 * and three execute parameters to videoApi.postComment. onPostExecute refreshes the list or
 * reports the error, and in both cases leaves reply mode and clears the keyboard and the input
 * box.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

class PostCommentTask4 extends BaseAsyncTask<String, Void, Boolean> {

    final VideoCommentActivity activity;
    /**
     * targetId is fixed for each task, and an AsyncTask runs only once, so every post needs a new
     * task.
     */
    final String targetId;

    PostCommentTask4(VideoCommentActivity videoCommentActivity, String target) {
        activity = videoCommentActivity;
        targetId = target;
    }

    protected Boolean doPost(String... params) {
        return activity.videoApi.postComment(activity.videoPid, activity.ownerUid,
                "15", targetId, "", "",
                activity.getApplicationContext(), params[0], params[1], params[2]);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return doPost(params);
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        // Reply mode and pendingComment are cleared whatever the outcome, so a failed reply has to
        // be set up again.
        activity.isAuthorView = false;
        if (result) {
            activity.onRefresh();
            ToastUtil.showToast(activity.getApplicationContext(), "评论成功");
        } else {
            if (activity.videoApi.errorCode != 4) {
                activity.handleServerError(activity, activity.videoApi.errorCode, activity.videoApi.errorMsg,
                        activity.videoApi.errorDesc, activity.videoApi.errorData);
            }
            ToastUtil.showToast(activity.getApplicationContext(), "评论失败");
        }
        activity.pendingComment = null;
        // The keyboard is hidden and the box cleared only while the window still has a decor view.
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.commentEditBox.getWindowToken(), 0);
            activity.commentEditBox.setText("");
            activity.commentEditBox.setHint("请输入内容");
            activity.commentEditBox.clearFocus();
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        handleResult(aBoolean);
    }
}
