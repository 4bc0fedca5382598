/*
 * Forwards a tap on a comment's play area to the host's item action listener, after storing that
 * comment as the host's current bean.
 */
package com.lordaria.client.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;

class CommentPlayClickListener implements OnClickListener {

    final CommentPanel host;

    CommentPlayClickListener(CommentPanel host) {
        this.host = host;
    }

    public void onClick(View v) {

        LinearLayout semLayout = (LinearLayout) v.findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
        // The comment is read from the tag of the inner play layout, not from the tapped view
        // itself.
        CommentBean commentBean = (CommentBean) semLayout.getTag();
        host.currentBean = commentBean;
        host.itemActionListener.onCommentClick(host.currentBean);
    }

}
