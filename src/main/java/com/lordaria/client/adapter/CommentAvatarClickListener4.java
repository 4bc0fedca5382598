/*
 * Click handler for a commenter's avatar in a comment row. It reads the commenter id from the
 * clicked view's tag and opens that user's home page, unless the id matches the signed-in uid.
 */
package com.lordaria.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.LogUtil;
import com.lordaria.yiaclient.activity.HomePageActivity;

// 微博详细页面中单条评论中头像处的监听
class CommentAvatarClickListener4 implements View.OnClickListener {
	final WeiboDetailAdapter adapter;
	final CommentBean comment;

	CommentAvatarClickListener4(final WeiboDetailAdapter adapter, final CommentBean comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		// 点击评论者头像跳转到其主页（点击自己的头像则不跳转）
		if (!v.getTag().equals(AppConfig.uid)) {
			Intent intent = new Intent(adapter.context, HomePageActivity.class);
			intent.putExtra("yuid", (String) v.getTag());
			LogUtil.debug("yuid", v.getTag());
			adapter.context.startActivity(intent);
		}
	}

}
