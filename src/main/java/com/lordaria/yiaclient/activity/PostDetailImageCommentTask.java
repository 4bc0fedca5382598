/*
 * Posts an image comment for VideoDetailActivity in the background through
 * commentManager.postImageComment. The File given at construction goes between the third and
 * fourth of seven required string parameters. Success shows 评论成功, empties the input box and
 * reloads comments with the activity's page settings. Failure reports errors other than code 4 and
 * shows 评论失败.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

class PostDetailImageCommentTask extends AsyncTask<String, Void, Boolean> {

    final VideoDetailActivity activity;
    final File imageFile;

    PostDetailImageCommentTask(VideoDetailActivity pActivity, File figure) {
        activity = pActivity;
        imageFile = figure;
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
        // Unlike PostDetailCommentTask, this task leaves the keyboard alone and clears the box
        // only on success.
        activity.isOwnerView = false;
        if (result) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
            activity.commentEditBox.setText("");
            activity.commentEditBox.setHint("请输入内容");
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
        // pendingComment is cleared whatever the result.
        activity.pendingComment = null;

    }

    protected Boolean doPost(String... params) {
        return activity.commentManager.postImageComment(params[0], params[1],
                params[2], imageFile, params[3],
                activity.getApplicationContext(), params[4], params[5], params[6]);
    }

}
