/*
 * Posts a comment on the video detail screen off the main thread. doInBackground copies the Object
 * parameters into a String array. It then passes the first three to the comment presenter's
 * sendComment, along with the video id, owner uid, type "15" and the content. onPostExecute
 * reloads comments from page 1 on success or reports the presenter's error on failure, and in both
 * cases clears the reply state and the input box.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;

class PostCommentTask2 extends BaseAsyncTask {
    final NewVideoDetailActivity activity;
    final String content;

    PostCommentTask2(final NewVideoDetailActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    protected Object doInBackground(Object[] pms) {
        // Arrays.copyOf with String[].class throws ArrayStoreException if any parameter is not a
        // String.
        return postComment(java.util.Arrays.copyOf(pms, pms.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast relies on doInBackground having returned a Boolean.
        handlePostResult((Boolean) result);
    }

    protected Boolean postComment(String... params) {
        return activity.commentPresenter.sendComment(activity.videoId, activity.ownerUid,
                "15", content, "", "", activity.getApplicationContext(), params[0], params[1], params[2]);
    }

    protected void handlePostResult(final Boolean result) {
        super.onPostExecute(result);
        activity.deleting = false;
        if (result) {
            activity.pageIndex = 1;
            activity.comments.clear();
            activity.loadComments();
            activity.commentCountView.setText(TimeFormatter.formatCount(++activity.commentCount));
            ToastUtil.showToast(activity.getApplicationContext(), "评论成功");

        } else {
            // Error code 4 skips the activity's shared server error handling, but the failure
            // toast still shows.
            if (activity.commentPresenter.errorCode != 4)
                activity.handleServerError(activity,activity.commentPresenter.errorCode,activity.commentPresenter.errorSubCode,
                        activity.commentPresenter.errorMessage, activity.commentPresenter.errorExtra);
            ToastUtil.showToast(activity.getApplicationContext(), "评论失败");
        }
        activity.replyTarget = null;
        // The keyboard is hidden and the input reset only while the window has a decor view.
        if (activity.getWindow().peekDecorView() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    activity.commentInput.getWindowToken(), 0);
            activity.commentInput.setText("");
            activity.commentInput.setHint("请输入内容");
            activity.commentInput.clearFocus();
        }
    }
}
