/*
 * Click handler for a commenter's avatar in the comment list: it reads the user id stored as the
 * view's tag and opens that user's home page from the adapter's activity, passing the id as the
 * "yuid" extra, with a slide-left transition.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.LogUtil;

class AuthorClickListener implements View.OnClickListener {

    final NewsCommentActivity.CommentAdapter adapter;

    AuthorClickListener(NewsCommentActivity.CommentAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Tapping your own avatar, whose tag equals AppConfig.uid, does nothing.
     */
    @Override
    public void onClick(View v) {
        // 点击评论头像进入用户详细页面
        if (!v.getTag().equals(AppConfig.uid)) {
            Intent intent = new Intent(adapter.activity, HomePageActivity.class);
            // The tag must be a String; any other type fails this cast.
            intent.putExtra("yuid", (String) v.getTag());
            LogUtil.logValue("yuid", v.getTag());
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

}
