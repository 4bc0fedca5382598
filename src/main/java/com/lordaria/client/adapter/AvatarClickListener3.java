/*
 * Opens the home page activity for the user whose id is stored in the clicked avatar's tag, unless
 * that id equals AppConfig.uid.
 */
package com.lordaria.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.HomePageActivity;

class AvatarClickListener3 implements View.OnClickListener {

	final VideoCommentAdapter adapter;

	AvatarClickListener3(VideoCommentAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// VideoCommentAdapter sets this tag to the comment author's id on every bind, so clicking
		// one's own avatar does nothing.
		if (!v.getTag().equals(AppConfig.uid)) {
			Intent intent = new Intent(adapter.context,
					HomePageActivity.class);
			intent.putExtra("yuid", (String) v.getTag());
			adapter.context.startActivity(intent);
		}
	}

}
