/*
 * Loads one page of 20 comments for VideoCommentActivity's video. doInBackground calls
 * videoApi.getComments with pageIndex, a page size of 20, videoPid and the constant "15".
 * onPostExecute merges the result into the activity's comments list: page 1 replaces the list,
 * later pages append to it, and a null result counts as failure.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.task.BaseAsyncTask;

import java.util.List;

class LoadCommentsTask5 extends BaseAsyncTask<Void, Void, List<CommentBean>> {

    final VideoCommentActivity activity;

    LoadCommentsTask5(VideoCommentActivity videoCommentActivity) {
        activity = videoCommentActivity;
    }

    protected List<CommentBean> loadComments(Void[] params) {
        return activity.videoApi.getComments(
                String.valueOf(activity.pageIndex), String.valueOf(20),
                activity.videoPid, "15", activity.getApplicationContext());
    }


    protected void showComments(List<CommentBean> comments) {
        if (comments != null) {
            activity.isLiked = false;
            if (activity.pageIndex == 1) {
                activity.comments.clear();
            }
            activity.comments.addAll(comments);
            activity.adapter.notifyDataSetChanged();
            // A short page means there are no more comments. For example, 13 results turn
            // load-more off while exactly 20 keep it on, so a total that is a multiple of 20 costs
            // one extra, short fetch.
            if (comments.size() < 20) {
                activity.listView.setLoadMoreEnabled(false);
            } else {
                activity.listView.setLoadMoreEnabled(true);
            }
        } else {
            // A null list turns isLiked on and load-more off. Error code 4 skips
            // handleServerError.
            activity.isLiked = true;
            activity.listView.setLoadMoreEnabled(false);
            if (activity.videoApi.errorCode != 4) {
                activity.handleServerError(activity,
                        activity.videoApi.errorCode, activity.videoApi.errorMsg,
                        activity.videoApi.errorDesc, activity.videoApi.errorData);
            }
        }
    }

    @Override
    protected List<CommentBean> doInBackground(Void... params) {
        return loadComments(params);
    }

    @Override
    protected void onPostExecute(List<CommentBean> commentBeans) {
        showComments(commentBeans);
    }
}
