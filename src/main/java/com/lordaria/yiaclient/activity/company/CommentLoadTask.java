/*
 * Loads one page of comments off the UI thread through the activity's comment repository, then
 * merges the page into the activity's list and adapter. The task reads and writes the activity's
 * fields directly: firstLoad, pageIndex, comments, hasMore, and the list view's load-more switch.
 * On a non-null result, a refresh clears the list first. A pageIndex above 1 appends the page, and
 * any other pageIndex replaces the list. On a null result it steps back a later page or empties
 * the first page, then reports the repository's error unless the code is 4.
 */
package com.lordaria.yiaclient.activity.company;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.CommentBean;

import java.util.Date;
import java.util.List;

/**
 * 评论加载任务
 */
class CommentLoadTask extends AsyncTask<String, Integer, List<CommentBean>> {

    final CompanyItemDetailActivity activity;
    final boolean refresh;


    CommentLoadTask(CompanyItemDetailActivity act, boolean refresh) {
        activity = act;
        this.refresh = refresh;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //首次加载时显示加载视图
        if (activity.firstLoad) {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.firstLoad= false;
        }
    }

    @Override
    protected List<CommentBean> doInBackground(String... params) {
        return loadComments(params);
    }

    @Override
    protected void onPostExecute(List<CommentBean> commentList) {
        showComments(commentList);
    }

    /**
     * 显示评论列表
     * @param commentList 评论列表
     */
    protected void showComments(List<CommentBean> commentList) {
        // The base onPostExecute is called from here rather than from onPostExecute, so any other
        // caller of showComments also runs it.
        super.onPostExecute(commentList);
        activity.loadingView.setVisibility(View.GONE);
        if (commentList != null) {

            // Clearing before a page-1 replace empties the old list object, which the adapter may
            // still hold until bindComments runs below.
            if (refresh) {
                activity.comments.clear();
            }

            // Pages after the first are copied onto the existing list. Page 1 assigns the returned
            // list object itself to comments, so later pages are appended to that object.
            if (activity.pageIndex > 1) {
                activity.messageHandler.sendEmptyMessage(100001);
                for (int i = 0; i < commentList.size(); i++) {
                    activity.comments.add(commentList.get(i));
                }
            } else {
                activity.commentList.setRefreshTime(new Date().toLocaleString());
                activity.messageHandler.sendEmptyMessage(100003);
                activity.comments = commentList;
            }
            activity.commentAdapter.bindCompany(activity.companyInfo);
            activity.commentAdapter.bindComments(activity.comments,activity.listType,activity.pageIndex,activity.pageSize);
            activity.commentAdapter.notifyDataSetChanged();


            // Compares this page's size, not the accumulated count. With pageSize 10, a later
            // page of 3 ends load-more.
            if (commentList.size() < activity.pageSize) {
                activity.hasMore = true;
                activity.commentList.setLoadMoreEnabled(false);
            } else {
                activity.hasMore = false;
                activity.commentList.setLoadMoreEnabled(true);
            }

        } else {
            // A null page means the fetch failed. Load-more is switched off in both branches.
            activity.hasMore = true;
            if (activity.pageIndex > 1) {
                // Steps the page index back by one after a failed later page, for example from 3
                // to 2.
                activity.pageIndex--;
                activity.commentList.setLoadMoreEnabled(false);
            } else {
                activity.comments.clear();
                activity.commentAdapter.bindCompany(activity.companyInfo);
                activity.commentAdapter.bindComments(activity.comments,activity.listType,activity.pageIndex,activity.pageSize);
                // On a failed first page the adapter is bound to the emptied list and set on the
                // list view again, so the stale rows disappear.
                activity.commentList.setAdapter(activity.commentAdapter);
                activity.commentAdapter.notifyDataSetChanged();

                activity.commentList.setLoadMoreEnabled(false);
            }
            activity.messageHandler.sendEmptyMessage(100004);
            // Error code 4 from the repository is not passed to handleServerError. Any other code
            // shows the repository's code, sub-code, message and detail.
            if (activity.commentRepository.errorCode != 4)
                activity.handleServerError(activity, activity.commentRepository.errorCode, activity.commentRepository.errorSubCode, activity.commentRepository.errorMessage, activity.commentRepository.errorDetail);
        }
    }

    /**
     * 获取评论数据
     * @param params 请求参数
     * @return 评论列表
     */
    protected List<CommentBean> loadComments(String... params) {
        // The four request strings are passed by position, so execute must be given at least four
        // parameters or indexing throws.
        return activity.commentRepository.fetchComments(params[0],  params[1], params[2], params[3],activity.getApplicationContext());
    }
}
