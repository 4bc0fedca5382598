/*
 * Background task that deletes a comment through ActionService and then updates the comment
 * screen. The three execute arguments are passed in order to ActionService.deleteComment, so at
 * least three are required; the result drives the list update on the UI thread.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.api.ActionService;

import java.util.Date;

/**
 * 删除评论异步任务
 */
class DeleteCommentTask5 extends AsyncTask<String, Void, Boolean> {

    final NewsCommentActivity activity;

    DeleteCommentTask5(NewsCommentActivity newsCommentActivity3) {
        this.activity = newsCommentActivity3;
    }

    protected Boolean deleteComment(String...bundless){
        ActionService actionService = new ActionService(activity.getApplicationContext());
        Boolean isRemove = actionService.deleteComment(bundless[0],bundless[1], bundless[2], activity.getApplicationContext());
        return isRemove;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        return deleteComment(strings);
    }

    /**
     * 任务执行前
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 任务执行结束的回调
     */
    @Override
    protected void onPostExecute(Boolean result) {
        onCommentDeleted(result);
    }

    protected void onCommentDeleted(Boolean result) {
        super.onPostExecute(result);
        // On success the popup closes and the selected comment leaves the list before the adapter
        // is told; when that removal empties the list, the comments are reloaded from the server
        // instead. Failure only shows a toast.
        if (result) {
            activity.responsePopup.dismiss();
            activity.removeSelectedComment();
            activity.listView.setRefreshTime(new Date().toLocaleString());
            // 重新加载列表
            if (activity.comments.size() > 0) {
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.loadComments();
            }
        } else {
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

}
