/*
 * Fetches the comments addressed to the user on a background thread from the activity's comment
 * manager, using the activity's pageNumber and pageSize. Back on the UI thread it ends the
 * pull-to-refresh, replaces the activity's toMeComments with the result, refreshes the adapter and
 * shows or hides the empty text. A null result keeps the old list and only shows a failure toast.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

import java.util.Date;
import java.util.List;

/**
 * Loads the 收到的评论 (first page of pageSize) into their list; with none, the empty text shows.
 */
class LoadToMeTask extends BaseAsyncTask<Void, Void, List<CommentBean>> {
    final ActorCentreCommentActivity activity;

    LoadToMeTask(ActorCentreCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<CommentBean> doInBackground(Void... params) {
        return activity.commentManager.getCommentsToMe(activity.pageNumber, activity.pageSize);
    }

    @Override
    protected void onPostExecute(List<CommentBean> result) {
        activity.toMeList.stopRefresh();
        if (result == null) {
            ToastUtil.show(activity, "评论加载失败");
            return;
        }
        activity.toMeLoaded = false;
        // Clearing before addAll makes each successful load replace the list rather than append to
        // it, so repeated refreshes never duplicate rows.
        activity.toMeComments.clear();
        activity.toMeComments.addAll(result);
        activity.toMeAdapter.setComments(activity.toMeComments);
        activity.toMeAdapter.notifyDataSetChanged();
        activity.toMeList.setRefreshTime(new Date().toLocaleString());
        activity.noCollectText.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
