/*
 * Loads one page of comments for a post off the main thread through activity.commentStore, then
 * merges the page into the activity's list and refreshes the adapter. Page 1 replaces the list and
 * stamps the refresh time, while later pages are appended. On failure pageIndex is stepped back,
 * load-more is turned off, and server errors other than type 4 are reported.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.CommentBean;

import java.util.Date;
import java.util.List;

/**
 * 根据给定的id编号查询评论信息(分页)的task
 */
class CommentLoadTask extends AsyncTask<String, Void, List<CommentBean>> {

    final LiaobaDetailActivity activity;

    CommentLoadTask(LiaobaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<CommentBean> doInBackground(String... strings) {
        return fetchComments(strings);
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
        // AsyncTask's own onPostExecute does nothing, so this call only keeps the base behaviour.
        super.onPostExecute(result);
        if (result != null) { //请求成功才有result
            if (activity.pageIndex > 1) {
                activity.handler.sendEmptyMessage(0x186A1);
                for (int i = 0; i < result.size(); i++) {
                    activity.comments.add(result.get(i));
                }
            } else {
                activity.listView.setRefreshTime(new Date().toLocaleString());
                activity.handler.sendEmptyMessage(0x186A3);
                // From here the activity holds the returned list itself, and later pages call add
                // on it.
                activity.comments = result;
            }
            activity.commentAdapter.setData(activity.currentLiaoba, activity.userId);
            activity.commentAdapter.setComments(activity.comments);
            activity.listView.setAdapter(activity.commentAdapter);
            activity.commentAdapter.notifyDataSetChanged();
            // Load-more is turned off once the returned page is smaller than pageSize.
            if (result.size() < activity.pageSize) {
                // With pageSize 10, a page of 7 turns load-more off, while a full page of 10 keeps
                // it on until a later, shorter page turns it off.
                activity.showFooter = true;
                activity.listView.setLoadMoreEnabled(false);
            } else {
                activity.showFooter = false;
                activity.listView.setLoadMoreEnabled(true);
            }
        } else {
            activity.showFooter = true;
            if (activity.pageIndex > 1) {
                // Stepping back keeps pageIndex on the last page that loaded; for example, a
                // failed page 3 leaves it at 2.
                activity.pageIndex--;
                activity.listView.setLoadMoreEnabled(false);
            } else {
                // A failed first page empties the list, so the adapter shows no stale comments.
                activity.comments.clear();
                activity.commentAdapter.setData(activity.currentLiaoba, activity.userId);
                activity.commentAdapter.setComments(activity.comments);
                activity.listView.setAdapter(activity.commentAdapter);
                activity.commentAdapter.notifyDataSetChanged();
                activity.listView.setLoadMoreEnabled(false);
            }
            activity.handler.sendEmptyMessage(0x186A4);
            if (activity.commentStore.errorType != 4) {
                activity.handleServerError(activity, activity.commentStore.errorType,
                        activity.commentStore.code, activity.commentStore.errorTitle, activity.commentStore.errorMessage);
            }
        }
    }

    protected List<CommentBean> fetchComments(String... userInfo) {
        // Needs at least four strings; with fewer, an ArrayIndexOutOfBoundsException is thrown
        // before the store is called.
        return activity.commentStore.getComments(userInfo[0], userInfo[1], userInfo[2], userInfo[3], activity.getApplicationContext());
    }
}
