/*
 * Appends one page of comments from a Volley response to the video detail activity's list and
 * refreshes the grid.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.json.JsonListParser;
import com.lordaria.client.util.LogUtil;

import java.util.List;

class CommentsLoadListener implements Response.Listener<String> {
    final NewVideoDetailActivity activity;

    CommentsLoadListener(NewVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        LogUtil.debug("回复", response);
        // Ends the refresh indicator before parsing, so it stops even when the list comes back
        // null.
        activity.commentGrid.onRefreshComplete();
        List<CommentBean> list = new JsonListParser()
                .parseCommentList(response);
        if (null != list) {

            // A short page marks the end of the comments. If pageSize were 20, a reply of 7 would
            // set commentsLoaded, and the pull-up handler would then stop asking for more.
            if (list.size() < activity.pageSize) {
                activity.commentsLoaded = true;
            }
            activity.comments.addAll(list);
            activity.commentAdapter.notifyDataSetChanged();
        }
    }
}
