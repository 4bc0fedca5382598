/*
 * Click handler for a whole comment row. It takes the CommentBean that bindCommentView stored on
 * the row's play layout, makes it the adapter's currentComment and reports it to the reply
 * listener.
 */
package com.lordaria.client.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;

// 微博详细页面中单条评论整体的点击监听
class ReplyClickListener implements View.OnClickListener {
	final WeiboDetailAdapter adapter;

	ReplyClickListener(final WeiboDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// 获取播放布局组件
		LinearLayout playLayout = (LinearLayout) v
				.findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
		// 获取播放布局所携带的评论实体
		CommentBean commentBean = (CommentBean) playLayout.getTag();
		adapter.currentComment = commentBean;
		adapter.replyListener.onCommentClick(adapter.currentComment);
	}
}
