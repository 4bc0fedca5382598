/*
 * Opens the profile page of the post's author when the post avatar is tapped. It skips this when
 * the author is the signed-in user. The author uid comes from the panel's setData.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.LogUtil;
import com.lordaria.yiaclient.activity.HomePageActivity;

class AvatarClickListener6 implements View.OnClickListener {
    final CommentPanel adapter;

    AvatarClickListener6(CommentPanel panel) {
        adapter = panel;
    }

    @Override
    public void onClick(View v) {
        // A tap on your own avatar does nothing.
        if (adapter.uid.equals(AppConfig.uid)) return;
        Intent intent = new Intent(adapter.context, HomePageActivity.class);
        intent.putExtra("yuid", adapter.uid);
        LogUtil.debug("uid", adapter.uid);
        // The context must be an Activity for this cast to work.
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
