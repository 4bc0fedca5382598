/*
 * Click handler for the post author's avatar when user info is present. It opens the author's home
 * page only if userId differs both from the signed-in uid and from the loaded user info's id.
 */
package com.lordaria.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.HomePageActivity;

// 微博详细页面中头像监听（有用户信息时）
class OwnerAvatarClickListener implements View.OnClickListener {
	final WeiboDetailAdapter adapter;
	OwnerAvatarClickListener(final WeiboDetailAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		if (!adapter.userId.equals(AppConfig.uid) 
				&& !adapter.userId.equals(adapter.userInfo.getU_id())) {
			Intent intent = new Intent(adapter.context, HomePageActivity.class);
			intent.putExtra("yuid", adapter.userId);
			adapter.context.startActivity(intent);
		}
	}
}
