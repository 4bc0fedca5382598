package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

/**
 * Posts a recorded voice file as a comment. strArr[0..6] fill the other addVoiceComment slots in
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
        return this.postVoiceComment((String[]) params);
    }

    protected void onPostExecute(Boolean obj) {
        this.onVoiceCommentPosted((Boolean) obj);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onVoiceCommentPosted(Boolean flag) {
        super.onPostExecute(flag);
        // commentPending is cleared on both outcomes.
        activity.commentPending = false;
        if (flag) {
            Toast.makeText(activity, "评论成功", 0).show();
            activity.mv.setCmnums("" + (Integer.parseInt(activity.mv.getCmnums()) + 1));
            // Unlike the text post, the input is reset only on success and the keyboard is not
            // hidden.
            activity.commentInput.setText("");
            activity.commentInput.setHint("请输入内容");
            activity.loadComments(activity.pageNo, activity.pageSize, activity.mv.getMvid(), activity.mv.getMd());
        } else {
            if (activity.commentApi.errorCode != 4) {
                activity.handleError(activity, activity.commentApi.errorCode, activity.commentApi.errorMessage, activity.commentApi.errorType, activity.commentApi.errorDetail);
            }
            Toast.makeText(activity, "评论失败", 0).show();
        }
        // replyComment is cleared whatever the result.
        activity.replyComment = null;
    }

    protected Boolean postVoiceComment(String... strArr) {
        return activity.commentApi.addVoiceComment(strArr[0], strArr[1], strArr[2], this.file, strArr[3], activity.getApplicationContext(), strArr[4], strArr[5], strArr[6]);
    }
}
