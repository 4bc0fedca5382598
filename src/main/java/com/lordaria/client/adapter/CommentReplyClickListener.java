/*
 * Handles a click on a whole comment row: it reads the CommentBean that buildCommentView tagged on
 * the row's play layout, makes it the adapter's currentComment and passes it to commentListener,
 * which setListeners must have set.
 */
package com.lordaria.client.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;

class CommentReplyClickListener implements View.OnClickListener {
	final StarAudioDetailAdapter adapter;

	CommentReplyClickListener(StarAudioDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		CommentBean commentBean = (CommentBean) ((LinearLayout) view
				.findViewById(R.id.weibo_detail_item_comment_linearlayout_play))
				.getTag();
		this.adapter.currentComment = commentBean;
		this.adapter.commentListener.onCommentClick(this.adapter.currentComment);
	}
}
