/*
 * Handles a tap on a whole comment row: it recovers the CommentBean from the row's play layout
 * tag, records it as the adapter's currentComment and forwards it to the action listener.
 */
package com.lordaria.client.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;

class CommentItemClickListener implements View.OnClickListener {

    final LiaobaListAdapter adapter;

    CommentItemClickListener(LiaobaListAdapter adapter){ this.adapter = adapter;}

    @Override
    public void onClick(View v) {
        CommentBean bean = (CommentBean) ((LinearLayout) v.findViewById(R.id.weibo_detail_item_comment_linearlayout_play)).getTag();
        // resetPlayer also reads currentComment for its duration text.
        adapter.currentComment = bean;
        adapter.liaobaActionListener.onCommentClick(adapter.currentComment);
    }
}
