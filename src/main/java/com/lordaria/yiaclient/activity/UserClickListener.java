/*
 * Opens HomePageActivity for the user whose id string is stored as the clicked view's tag. The id
 * is passed as the yuid extra, and the screen opens with a left-slide animation.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.LogUtil;

class UserClickListener implements View.OnClickListener {

    final VideoCommentActivity.CommentAdapter owner;

    UserClickListener(VideoCommentActivity.CommentAdapter commentAdapter) {
        owner = commentAdapter;
    }

    @Override
    public void onClick(View view) {
        // Clicks whose tag equals AppConfig.uid do nothing. The tag must be non-null for equals,
        // and must be a String for the cast.
        if (!view.getTag().equals(AppConfig.uid)) {
            Intent intent = new Intent(owner.activity, HomePageActivity.class);
            intent.putExtra("yuid", (String) view.getTag());
            LogUtil.debug("yuid", view.getTag());
            owner.activity.startActivity(intent);
            owner.activity.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
        }
    }
}
