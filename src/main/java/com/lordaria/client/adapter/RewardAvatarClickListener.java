/*
 * Opens the home page activity for the user who made a reward, using the id CommentAdapter stored
 * in the avatar's tag.
 */
package com.lordaria.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lordaria.yiaclient.activity.HomePageActivity;

class RewardAvatarClickListener implements View.OnClickListener
{
	final CommentAdapter adapter;
	final CommentAdapter.RewardHolder holder;

	RewardAvatarClickListener(CommentAdapter adapter, CommentAdapter.RewardHolder rewardHolder)
	{
		super();
		this.adapter = adapter;
		holder = rewardHolder;
	}

	@Override
	public void onClick(View v)
	{ // 跳转到打赏用户的主页
		// A tag of "0" opens nothing; CommentAdapter only attaches this listener when the id is
		// non-empty, and clears the listener otherwise.
		if (!"0".equals((String) holder.iconView.getTag())) {
			Intent intent = new Intent(adapter.context, HomePageActivity.class);
			intent.putExtra("yuid",
					(String) holder.iconView.getTag());
			adapter.context.startActivity(intent);
		}
	}
}
