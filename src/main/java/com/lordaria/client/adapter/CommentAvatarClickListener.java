/*
 * Opens the home page activity when a comment's avatar is tapped, using the same exclusions and
 * transition as the header avatar. The user id comes from the tapped view's tag, which
 * buildCommentView sets to the comment author's id.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.LogUtil;
import com.lordaria.yiaclient.activity.HomePageActivity;

class CommentAvatarClickListener implements View.OnClickListener{

   final LiaobaListAdapter adapter;

    CommentAvatarClickListener(LiaobaListAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a non-null String; the tap is ignored when it matches AppConfig.uid or
        // the header user's id.
        if (!v.getTag().equals(AppConfig.uid) && !v.getTag().equals(adapter.userInfo.getU_id())) {
            Intent intent = new Intent(adapter.context, HomePageActivity.class);
            intent.putExtra("yuid", (String) v.getTag());
            LogUtil.debug("yuid", v.getTag());
            adapter.context.startActivity(intent);
            ((Activity) adapter.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }
}
