/*
 * Opens the profile page of a commenter when a comment avatar is tapped, reading the commenter's
 * uid from the view tag that the panel sets on each bound comment row.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.LogUtil;
import com.lordaria.yiaclient.activity.HomePageActivity;

class CommentAvatarClickListener5 implements View.OnClickListener {
    final CommentPanel adapter;

    CommentAvatarClickListener5(CommentPanel panel) {
        adapter = panel;
    }

    @Override
    public void onClick(View v) {
        // The tag must be non-null here, and a tap on the signed-in user's own avatar does
        // nothing.
        if (v.getTag().equals(AppConfig.uid)) return;
        Intent intent = new Intent(adapter.context, HomePageActivity.class);
        intent.putExtra("yuid", (String) v.getTag());
        LogUtil.debug("yuid", v.getTag());
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
