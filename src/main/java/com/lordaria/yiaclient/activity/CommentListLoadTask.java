/*
 * Loads one page of comments for TupianCommentActivity, passing four string parameters and the
 * application context to actionService.getComments. On success, a page above 1 is appended to
 * activity.comments while page 1 replaces it, and the adapter is then set up again with the
 * current image and list. A null result rolls back a failed later page or shows the existing list
 * for page 1. In both null cases load-more is disabled and server errors are reported. The
 * activity's handler gets a different empty message for each outcome.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.task.BaseAsyncTask;

import java.util.Date;
import java.util.List;

class CommentListLoadTask extends BaseAsyncTask<String, Void, List<CommentBean>> {

    final TupianCommentActivity activity;

    CommentListLoadTask(TupianCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<CommentBean> doInBackground(String... params) {
        return fetchComments(params);
    }

    @Override
    protected void onPostExecute(List<CommentBean> result) {
        showComments(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void showComments(List<CommentBean> result) {
        // The base post-execute step runs before the UI is touched.
        super.onPostExecute(result);
        if (result != null) {
            // pageNum is read when the task completes, so it must still hold the page that was
            // just requested.
            if (activity.pageNum > 1) {
                activity.handler.sendEmptyMessage(100001);
                for (int i = 0; i < result.size(); i++) {
                    activity.comments.add(result.get(i));
                }
            } else {
                activity.handler.sendEmptyMessage(100003);
                // Page 1 adopts the result list itself, so later pages are added into that same
                // list object.
                activity.comments = result;
            }
            activity.listView.setRefreshTime(new Date().toLocaleString());
            activity.commentCountView.setText(activity.currentImage.getCmnums() + "");
            activity.voiceAdapter.setImage(activity.currentImage);
            activity.voiceAdapter.setComments(activity.comments);
            // The adapter is set on the list again even when a page is only being appended.
            activity.listView.setAdapter(activity.voiceAdapter);
            activity.voiceAdapter.notifyDataSetChanged();
            // 是否显示加载更多
            if (result.size() < activity.pageSize) {
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.listView.setPullLoadEnable(true);
            }
        } else {

            if (activity.pageNum > 1) {
                // pageNum steps back so the next pull requests the failed page again. A failure on
                // page 3 leaves pageNum at 2.
                activity.pageNum = activity.pageNum - 1;
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.voiceAdapter.setImage(activity.currentImage);
                activity.voiceAdapter.setComments(activity.comments);
                activity.listView.setAdapter(activity.voiceAdapter);
                activity.voiceAdapter.notifyDataSetChanged();
                activity.listView.setPullLoadEnable(false);
            }

            activity.handler.sendEmptyMessage(100004);

            // Status 4 skips the server-error handler.
            if (activity.actionService.status != 4) {
                activity.handleServerError(activity, activity.actionService.status, activity.actionService.code,
                        activity.actionService.errorMessage, activity.actionService.errorData);
            }
        }
    }

    protected List<CommentBean> fetchComments(String... params) {
        // Four parameters are required, and they are passed through in their given order.
        return activity.actionService.getComments(params[0], params[1], params[2], params[3], activity.getApplicationContext());
    }

}
