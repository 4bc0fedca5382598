/*
 * Click handler for the post author's avatar when no user info is loaded. It opens
 * HomePageActivity with the adapter's userId as the "yuid" extra, unless that id is the signed-in
 * user's AppConfig.uid.
 */
package com.lordaria.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.LogUtil;
import com.lordaria.yiaclient.activity.HomePageActivity;

// 微博详细页面中头像监听（无用户信息时）
class AvatarClickListener4 implements View.OnClickListener {
	final WeiboDetailAdapter adapter;
	AvatarClickListener4(final WeiboDetailAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		// 如果不是当前用户，则点击可以跳转
		if (!adapter.userId.equals(AppConfig.uid)) {
			Intent intent = new Intent(adapter.context, HomePageActivity.class);
			intent.putExtra("yuid", adapter.userId);
			LogUtil.debug("yuid", adapter.userId);
			adapter.context.startActivity(intent);
		}
	}
}
