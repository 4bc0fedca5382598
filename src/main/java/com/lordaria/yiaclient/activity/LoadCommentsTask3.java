/*
 * Loads one page of comments for the current news id and type in the background, then merges it
 * into the comment screen's list on the UI thread. The page is chosen by activity.pageIndex and
 * pageSize as read when the task runs, so those must be set before executing.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.task.BaseAsyncTask;

import java.util.List;

/**
 * 加载评论异步任务
 */
class LoadCommentsTask3 extends BaseAsyncTask<Void, Void, List<CommentBean>> {

    final NewsCommentActivity activity;

    LoadCommentsTask3(NewsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<CommentBean> doInBackground(Void... voids) {
        return loadComments(voids);
    }

    @Override
    protected void onPostExecute(List<CommentBean> result) {
        showComments(result);
    }

    protected List<CommentBean> loadComments(Void... values) {
        return activity.commentManager.getComments(String.valueOf(activity.pageIndex), String.valueOf(activity.pageSize), activity.newsId, activity.commentType, activity.getApplicationContext());
    }

    protected void showComments(List<CommentBean> result) {
        if (result != null) {
            activity.listView.setVisibility(View.VISIBLE);
            activity.noCommentLayout.setVisibility(View.GONE);
            activity.showFooter = false;
            // Without an adapter the returned list itself becomes activity.comments; with one,
            // page 1 replaces the old items and later pages are appended.
            if (activity.adapter == null) {
                activity.comments = result;
            } else {
                if (activity.pageIndex == 1) {
                    activity.comments.clear();
                }
                activity.comments.addAll(result);
                activity.adapter.notifyDataSetChanged();
            }
            // 如果加载的数据少于pageSize，则不显示更多按钮
            if (result.size() < activity.pageSize) {
                // Example: with pageSize 10, a page of 7 disables pull-to-load, while a full page
                // of 10 keeps it on.
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.listView.setPullLoadEnable(true);
            }
        } else {
            // result为null时不显示更多按钮
            if (activity.comments == null || activity.comments.size() == 0) {
                // A failed load hides the list only when nothing has been shown yet; already
                // loaded comments stay visible.
                activity.listView.setVisibility(View.GONE);
                activity.noCommentLayout.setVisibility(View.VISIBLE);
            }
            activity.showFooter = true;
            activity.listView.setPullLoadEnable(false);
        }
    }

}
