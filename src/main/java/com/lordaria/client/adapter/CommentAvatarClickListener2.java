/*
 * Opens the home page of a comment's author with a slide-left transition when its avatar is
 * clicked. The check compares the current user id with AppConfig.defaultUserId and with userInfo's
 * id, so userInfo must have been set non-null, and the adapter's context must be an Activity for
 * the transition cast.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.HomePageActivity;

class CommentAvatarClickListener2 implements View.OnClickListener {
	CommentAvatarClickListener2(StarAudioDetailAdapter adapter,
			CommentBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		if ((!adapter.currentUserId.equals(AppConfig.defaultUserId))
				&& (!adapter.currentUserId.equals(this.adapter.userInfo.getU_id()))) {
			Intent intent = new Intent(adapter.context,
					HomePageActivity.class);
			intent.putExtra("yuid", this.bean.getU_id());
			adapter.context.startActivity(intent);
			((Activity) adapter.context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}
	final StarAudioDetailAdapter adapter;
	final CommentBean bean;
}
