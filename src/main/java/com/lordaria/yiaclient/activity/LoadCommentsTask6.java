package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.CommentBean;

import java.util.List;

/**
 * Fetches one page of comments. The four params go to getComments in order.
 */
class LoadCommentsTask6 extends AsyncTask<String, Void, List<CommentBean>> {

    final YinyueMVCommentActivity activity;

    LoadCommentsTask6(YinyueMVCommentActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    protected List<CommentBean> doInBackground(String[] params) {
        return this.fetchComments((String[]) params);
    }

    @Override
    protected void onPostExecute(List<CommentBean> obj) {
        this.showComments((List<CommentBean>) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void showComments(List<CommentBean> commentList) {
        super.onPostExecute(commentList);
        if (commentList != null) {
            activity.hasMore = false;
            activity.emptyLayout.setVisibility(View.GONE);
            // Page 2 and later are appended to the current list; page 1 replaces it with the new
            // list object.
            if (activity.pageNo > 1) {
                activity.handler.sendEmptyMessage(100001);
                for (int i = 0; i < commentList.size(); i++) {
                    activity.commentList.add(commentList.get(i));
                }
            } else {
                activity.handler.sendEmptyMessage(100003);
                activity.commentList = commentList;
            }
            activity.commentAdapter.setMv(activity.mv);
            activity.commentAdapter.setComments(activity.commentList);
            activity.commentListView.setAdapter(activity.commentAdapter);
            activity.commentAdapter.notifyDataSetChanged();
            // This compares the whole accumulated list with pageSize, not the page just fetched.
            // For example, pageSize 10 with 25 comments loaded keeps pull-load on.
            if (activity.commentList.size() < activity.pageSize) {
                activity.commentListView.setPullLoadEnable(false);
                // hasMore is true here only when fewer than pageSize comments are held, which is
                // also when pull-load is off.
                activity.hasMore = true;
            } else {
                activity.commentListView.setPullLoadEnable(true);
            }
        } else {
            // The empty view shows only when no comment has been loaded at all.
            if (activity.commentList.size() == 0) {
                activity.hasMore = false;
                activity.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                activity.hasMore = true;
                activity.emptyLayout.setVisibility(View.GONE);
            }
            // On a failed later page, pageNo steps back so it again names the last page that
            // loaded, e.g. a failed page 3 leaves 2.
            if (activity.pageNo > 1) {
                activity.pageNo = activity.pageNo - 1;
                activity.commentListView.setPullLoadEnable(false);
            } else {
                activity.commentAdapter.setMv(activity.mv);
                activity.commentAdapter.setComments(activity.commentList);
                activity.commentListView.setAdapter(activity.commentAdapter);
                activity.commentAdapter.notifyDataSetChanged();
                activity.commentListView.setPullLoadEnable(false);
            }
            activity.handler.sendEmptyMessage(100004);
            // errorCode 4 skips handleError, as in the other tasks here.
            if (activity.commentApi.errorCode != 4) {
                activity.handleError(activity, activity.commentApi.errorCode, activity.commentApi.errorMessage, activity.commentApi.errorType, activity.commentApi.errorDetail);
            }
        }
    }

    protected List<CommentBean> fetchComments(String... params) {
        return activity.commentApi.getComments(params[0], params[1], params[2], params[3], activity.getApplicationContext());
    }
}
