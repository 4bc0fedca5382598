/*
 * Opens the home page activity for the commenter whose id CommentAdapter stored in the holder's
 * avatar tag.
 */
package com.lordaria.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lordaria.yiaclient.activity.HomePageActivity;

class CommentAvatarClickListener3 implements View.OnClickListener {

	final CommentAdapter adapter;
	final CommentAdapter.CommentHolder holder;

	CommentAvatarClickListener3(CommentAdapter adapter,
			CommentAdapter.CommentHolder commentHolder) {
		super();
		this.adapter = adapter;
		holder = commentHolder;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, HomePageActivity.class);
		// The tag is read through the holder rather than v; both are the same avatar view, whose
		// tag is rewritten whenever the row is rebound.
		intent.putExtra("yuid",
				(String) holder.iconView.getTag());
		adapter.context.startActivity(intent);
	}

}
