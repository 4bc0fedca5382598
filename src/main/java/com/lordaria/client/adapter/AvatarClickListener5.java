package com.lordaria.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.HomePageActivity;

/**
 * Opens the tapped user's home page, but only when the avatar tag differs from AppConfig.uid.
 * Tapping your own avatar does nothing.
 */
class AvatarClickListener5 implements View.OnClickListener {

	final CommentAdapter2 owner;
	
	AvatarClickListener5(CommentAdapter2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		if (!v.getTag().equals(AppConfig.uid)) {
			Intent intent = new Intent(owner.context, HomePageActivity.class);
			intent.putExtra("yuid", (String)v.getTag());
			owner.context.startActivity(intent);
		}
		
	}

}
