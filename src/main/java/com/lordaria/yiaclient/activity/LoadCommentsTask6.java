/*
 * Fetches one page of comments in the background and merges it into the activity's comment list.
 * fetchComments forwards four strings to commentService.getComments. On a result, showComments
 * appends the page when pageIndex is above 1 and otherwise replaces the list, then rebinds the
 * adapter and sets pull-load from the page's size. A null result means failure. It then shows or
 * hides the empty placeholder based on what was already loaded, steps a later pageIndex back, and
 * reports the server error.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.CommentBean;

import java.util.List;

class LoadCommentsTask6 extends AsyncTask<String, Void, List<CommentBean>> {

    final YinyueMVCommentActivity activity;

    LoadCommentsTask6(YinyueMVCommentActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    protected List<CommentBean> doInBackground(String[] params) {
        return this.fetchComments(params);
    }

    @Override
    protected void onPostExecute(List<CommentBean> obj) {
        this.showComments(obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void showComments(List<CommentBean> commentList) {
        super.onPostExecute(commentList);
        if (commentList != null) {
            activity.showFooter = false;
            activity.noCommentLayout.setVisibility(View.GONE);
            // Later pages are appended so earlier ones stay visible; the first page replaces the
            // list outright, which drops anything loaded before.
            if (activity.pageIndex > 1) {
                activity.handler.sendEmptyMessage(100001);
                for (int i = 0; i < commentList.size(); i++) {
                    activity.comments.add(commentList.get(i));
                }
            } else {
                activity.handler.sendEmptyMessage(100003);
                // The fetched list itself becomes activity.comments, so later pages are appended
                // into this same object.
                activity.comments = commentList;
            }
            activity.playerAdapter.setMv(activity.mvBean);
            activity.playerAdapter.setComments(activity.comments);
            // The adapter is set again on every successful load, whether for the first page or a
            // later one.
            activity.commentListView.setAdapter(activity.playerAdapter);
            activity.playerAdapter.notifyDataSetChanged();
            // This compares the page just fetched with pageSize, not the whole accumulated list.
            // For example, pageSize 10 with a last page of 5 comments turns pull-load off.
            if (commentList.size() < activity.pageSize) {
                activity.commentListView.setPullLoadEnable(false);
                // hasMore is true here only when the page just fetched held fewer than pageSize
                // comments, which is also when pull-load is off.
                activity.showFooter = true;
            } else {
                activity.commentListView.setPullLoadEnable(true);
            }
        } else {
            // With nothing loaded yet the placeholder shows; otherwise the comments from earlier
            // pages stay on screen with the footer.
            if (activity.comments.size() == 0) {
                activity.showFooter = false;
                activity.noCommentLayout.setVisibility(View.VISIBLE);
            } else {
                activity.showFooter = true;
                activity.noCommentLayout.setVisibility(View.GONE);
            }
            if (activity.pageIndex > 1) {
                // A failed later page undoes its page step, so pageIndex 3 goes back to 2, and
                // pull-load is switched off.
                activity.pageIndex = activity.pageIndex - 1;
                activity.commentListView.setPullLoadEnable(false);
            } else {
                // A failed first page still binds the adapter with mvBean, so the list is set up
                // even with no comments.
                activity.playerAdapter.setMv(activity.mvBean);
                activity.playerAdapter.setComments(activity.comments);
                activity.commentListView.setAdapter(activity.playerAdapter);
                activity.playerAdapter.notifyDataSetChanged();
                activity.commentListView.setPullLoadEnable(false);
            }
            activity.handler.sendEmptyMessage(100004);
            // Code 4 skips handleServerError; any other commentService code is reported after
            // message 100004 is sent.
            if (activity.commentService.errorCode != 4) {
                activity.handleServerError(activity, activity.commentService.errorCode, activity.commentService.errorMsg, activity.commentService.errorDesc, activity.commentService.errorDetail);
            }
        }
    }

    protected List<CommentBean> fetchComments(String... params) {
        // params must hold at least four strings, in the order getComments takes them.
        return activity.commentService.getComments(params[0], params[1], params[2], params[3], activity.getApplicationContext());
    }
}
