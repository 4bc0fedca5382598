/*
 * Fetches the comments the user has sent on a background thread from the activity's comment
 * manager, using the activity's pageNumber and pageSize. On the UI thread it ends the
 * pull-to-refresh, replaces toOtherComments with the result, refreshes the adapter and toggles the
 * empty text. A null result leaves the earlier list in place and only shows a failure toast.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

import java.util.Date;
import java.util.List;

/**
 * Loads the 发出的评论 (first page of pageSize) into their list; with none, the empty text shows.
 */
class LoadToOtherTask extends BaseAsyncTask<Void, Void, List<CommentBean>> {
    final ActorCentreCommentActivity activity;

    LoadToOtherTask(ActorCentreCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<CommentBean> doInBackground(Void... params) {
        return activity.commentManager.getCommentsByMe(activity.pageNumber, activity.pageSize);
    }

    @Override
    protected void onPostExecute(List<CommentBean> result) {
        activity.toOtherList.stopRefresh();
        if (result == null) {
            ToastUtil.show(activity, "评论加载失败");
            return;
        }
        activity.toOtherLoaded = false;
        // The list is replaced, not appended, so a second refresh with the same data still shows
        // each comment once.
        activity.toOtherComments.clear();
        activity.toOtherComments.addAll(result);
        activity.toOtherAdapter.setComments(activity.toOtherComments);
        activity.toOtherAdapter.notifyDataSetChanged();
        activity.toOtherList.setRefreshTime(new Date().toLocaleString());
        // The empty text follows this result alone, since the list now holds exactly these rows.
        activity.noPublishText.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
