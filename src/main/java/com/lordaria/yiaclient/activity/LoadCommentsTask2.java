/*
 * Fetches one page of comments in the background through the activity's commentCache, using four
 * string arguments, then merges the page into the activity's list on the UI thread. Page 1
 * replaces the list and stamps the refresh time; later pages are appended. Either way the adapter
 * gets the topic header data and is bound again, and pull-to-load stays on only when a full page
 * arrived. A null result is a failure: a later page number is stepped back, page 1 shows an empty
 * list, and the cache's error is reported unless its code is 4.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.CommentBean;

import java.util.Date;
import java.util.List;

class LoadCommentsTask2 extends AsyncTask {
    final MyTopicDetailActivity activity;

    LoadCommentsTask2(MyTopicDetailActivity myTopicDetailActivity) {
        super();
        activity = myTopicDetailActivity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadComments(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        onCommentsLoaded((List<CommentBean>) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onCommentsLoaded(List<CommentBean> comments) {
        super.onPostExecute(comments);

        if (comments != null) {
            // A page above 1 is a load-more, so its items are appended to the list that is already
            // shown.
            if (activity.page > 1) {
                activity.handler.sendEmptyMessage(100001);

                for (int i = 0; i < comments.size(); i++)
                    activity.comments.add(comments.get(i));
            } else {
                activity.commentList.setRefreshTime(new Date().toLocaleString());

                activity.handler.sendEmptyMessage(100003);

                // Page 1 uses the returned list object itself, so later pages are appended to that
                // same list.
                activity.comments = comments;
            }

            // header view
            activity.commentAdapter.setData(activity.topicBean, activity.topicUser, activity.userId);
            activity.commentAdapter.setComments(activity.comments);
            activity.commentList.setAdapter(activity.commentAdapter);
            activity.commentAdapter.notifyDataSetChanged();

            // 判断是否还有下一个分页
            if (comments.size() < activity.pageSize) {
                // Compares the count of the page just loaded with pageSize. With pageSize 10, a
                // later page of 3 ends loading.
                activity.showFooter = true;
                activity.commentList.setPullLoadEnable(false);
            } else {
                activity.showFooter = false;
                activity.commentList.setPullLoadEnable(true);
            }
        } else {
            activity.showFooter = true;

            if (activity.page > 1) {
                // Steps the page number back by one, so the next fetch asks for the failed page
                // number again.
                activity.page -= 1;

                activity.commentList.setPullLoadEnable(false);
            } else {
                // On a page-1 failure the old comments are cleared, so the topic header still
                // shows but no stale comments do.
                activity.comments.clear();

                // header view
                activity.commentAdapter.setData(activity.topicBean, activity.topicUser, activity.userId);
                activity.commentAdapter.setComments(activity.comments);
                activity.commentList.setAdapter(activity.commentAdapter);
                activity.commentAdapter.notifyDataSetChanged();

                activity.commentList.setPullLoadEnable(false);
            }

            activity.handler.sendEmptyMessage(100004);

            // 弹出错误消息
            if (activity.commentCache.errorCode != 4)
                activity.handleServerError(
                        activity,
                        activity.commentCache.errorCode, activity.commentCache.errorMsg,
                        activity.commentCache.errorDetail, activity.commentCache.errorTag);
        }
    }

    /**
     * The four params go to getComments in order; execute must pass at least four strings, or
     * reading params[3] throws.
     */
    protected List<CommentBean> loadComments(String params[]) {
        return activity.commentCache.getComments(params[0], params[1],
                params[2], params[3], activity.getApplicationContext());
    }
}
