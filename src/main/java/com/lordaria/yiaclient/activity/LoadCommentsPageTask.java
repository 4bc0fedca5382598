/*
 * Loads a page of video comments in the background, with page size 20, and merges it into the
 * screen's list on the main thread. doInBackground stores the page number, so onPostExecute knows
 * whether to replace or append.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.CommentBean;

import java.util.List;

/**
 * Loads one page of 20 comments (params: video pid, page, content type). Page 1 replaces the list,
 * later pages are appended; a short page ends load-more.
 */
class LoadCommentsPageTask extends AsyncTask<String, Void, List<CommentBean>> {
    final VideoCommentActivity activity;
    int page;

    LoadCommentsPageTask(VideoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<CommentBean> doInBackground(String... params) {
        page = Integer.parseInt(params[1]);
        // The API argument order differs from params: page, size "20", pid, content type, then the
        // context.
        return activity.videoApi.getComments(params[1], "20", params[0], params[2], activity.getApplicationContext());
    }

    @Override
    protected void onPostExecute(List<CommentBean> comments) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (comments != null) {
            if (page == 1) {
                activity.comments.clear();
            }
            activity.comments.addAll(comments);
            activity.adapter.notifyDataSetChanged();
            // Load-more stays on only when a full page came back. For example, 20 comments keep it
            // on and 13 turn it off.
            activity.listView.setLoadMoreEnabled(comments.size() >= 20);
        } else {
            activity.listView.setLoadMoreEnabled(false);
            // Error code 4 gets no further handling. Any other failure goes to handleServerError
            // with the API's code, message, description and data.
            if (activity.videoApi.errorCode != 4) {
                activity.handleServerError(activity, activity.videoApi.errorCode, activity.videoApi.errorMsg,
                        activity.videoApi.errorDesc, activity.videoApi.errorData);
            }
        }
    }
}
