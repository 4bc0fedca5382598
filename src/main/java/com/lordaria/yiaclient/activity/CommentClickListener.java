/*
 * Click listener for a comment row. It reads the CommentBean stored as the tag of the row's name
 * TextView, records it as the activity's selectedComment, and hands it to the adapter's listener
 * through bindCommentActions.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;

class CommentClickListener implements View.OnClickListener {

    final VideoCommentActivity.CommentAdapter owner;

    CommentClickListener(VideoCommentActivity.CommentAdapter commentAdapter) {
        owner = commentAdapter;
    }

    @Override
    public void onClick(View view) {
        TextView nameTextView = (TextView) view.findViewById(R.id.weibo_detail_item_comment_textview_name);
        // The name view's tag must be a CommentBean; any other type fails the cast.
        owner.activity.selectedComment = (CommentBean) nameTextView.getTag();
        owner.listener.bindCommentActions(owner.activity.selectedComment);
    }
}
