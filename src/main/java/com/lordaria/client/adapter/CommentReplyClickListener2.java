/*
 * Handles a tap on a comment row by sending that row's comment to the reply callback.
 */
package com.lordaria.client.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;

class CommentReplyClickListener2 implements View.OnClickListener {

	final CommentAdapter2 owner;
	
	CommentReplyClickListener2(CommentAdapter2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// The comment is read from the play layout's tag. This works even for text-only rows,
		// because the adapter sets the tag before hiding the layout.
		LinearLayout playLayout = (LinearLayout)v.findViewById(R.id.video_detail_item_comment_linearlayout_play);
		CommentBean comment = (CommentBean)playLayout.getTag();
		owner.selectedComment = comment;
		
		// replyCallback must be set through setSources before rows can be tapped.
		owner.replyCallback.onCommentClick(owner.selectedComment );
	}

}
