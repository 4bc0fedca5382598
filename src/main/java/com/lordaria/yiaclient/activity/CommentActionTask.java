package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.util.ToastUtil;

/**
 * Runs an action on one comment (params: content type, action, comment id). The action this
 * screen sends is deleting the selected comment: on success it leaves the list.
 */
class CommentActionTask extends AsyncTask<String, Void, Boolean> {
    final MusicCommentActivity activity;

    CommentActionTask(MusicCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return activity.actionApi.deleteComment(params[2]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result != null && result) {
            activity.removeSelectedComment();
            activity.commentAdapter.notifyDataSetChanged();
            ToastUtil.showMessage(activity, "删除成功");
        } else {
            ToastUtil.showMessage(activity, "删除失败");
        }
    }
}
