/*
 * Background task that posts the comment text given at construction for the current news item and
 * type, then resets the comment input on the UI thread. The three execute arguments are forwarded
 * in order as the last arguments of postComment, so at least three are required.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

/**
 * 发送评论异步任务
 */
class SendCommentTask2 extends BaseAsyncTask<String, Void, Boolean> {


    final NewsCommentActivity activity;
    final String content;

    SendCommentTask2(NewsCommentActivity newsCommentActivity, String content2) {
        this.activity = newsCommentActivity;
        this.content = content2;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        return sendComment(strings);
    }

    protected Boolean sendComment(String...params){
        Boolean isSend =activity.commentManager.postComment(activity.newsId, AppConfig.uid, activity.commentType,
                content, "", "", activity.getApplicationContext(),
                params[0], params[1], params[2]);
        return isSend;
    }

    /**
     * 任务执行结束的回调
     */
    @Override
    protected void onPostExecute(Boolean result) {
        onCommentSent(result);
    }

    protected void onCommentSent(Boolean result) {
        super.onPostExecute(result);
        // Reply mode and replyComment are cleared whether or not the post succeeded; only success
        // refreshes the list.
        activity.isReply = false;
        if (result) {
            activity.onRefresh();
            ToastUtil.showMessage(activity.getApplicationContext(), "评论成功");
        } else {
            ToastUtil.showMessage(activity.getApplicationContext(), "评论失败");
        }
        activity.replyComment = null;

        // The keyboard is hidden and the input cleared and unfocused only while the window has a
        // decor view; otherwise the typed text stays.
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);
            activity.inputEditText.setText("");
            activity.inputEditText.setHint("请输入内容");
            activity.inputEditText.clearFocus();
        }
    }

}
