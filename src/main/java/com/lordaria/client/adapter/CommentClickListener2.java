/*
 * Handles a click on a whole comment row by recording the row's comment as the adapter's
 * playingComment and passing it to the adapter's commentListener.
 */
package com.lordaria.client.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;

class CommentClickListener2 implements View.OnClickListener {

	final VideoCommentAdapter adapter;

	CommentClickListener2(VideoCommentAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The comment comes from the play layout's tag, which bindCommentView sets on every bind
		// even when that layout is hidden.
		LinearLayout playLayout = (LinearLayout) v
				.findViewById(R.id.video_detail_item_comment_linearlayout_play);
		adapter.playingComment = (CommentBean) playLayout.getTag();
		adapter.commentListener.onCommentClick(adapter.playingComment);
	}

}
