/*
 * Click listener for a comment row: it reads the CommentBean tagged on the row's name view, stores
 * it as the activity's selected comment and then notifies the adapter's listener.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;

class ReplyClickListener implements View.OnClickListener {

    final NewsCommentActivity.CommentAdapter adapter;

    ReplyClickListener(NewsCommentActivity.CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // 记录选中的评论并回调
        TextView name = (TextView) v.findViewById(R.id.centre_listitem_name);
        CommentBean comment = (CommentBean) name.getTag();
        // The selection is stored before the callback so menu actions that read
        // activity.selectedComment see this comment.
        adapter.activity.selectedComment = comment;
        adapter.listener.onCommentClick(adapter.activity.selectedComment);
    }

}
