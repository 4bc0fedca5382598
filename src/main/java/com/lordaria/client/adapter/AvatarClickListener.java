/*
 * Handles taps on the post header's avatar by opening the home page activity for the adapter's
 * uid, passed as the "yuid" extra, with a slide-from-left transition.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.LogUtil;
import com.lordaria.yiaclient.activity.HomePageActivity;

class  AvatarClickListener implements View.OnClickListener{

    final LiaobaListAdapter adapter;

    AvatarClickListener(LiaobaListAdapter adapter){this.adapter = adapter;}

    @Override
    public void onClick(View v) {
        // Nothing opens when uid equals AppConfig.uid or the header user's id; setData must have
        // supplied a non-null uid, and the context must be an Activity for the transition cast.
        if (!adapter.uid.equals(AppConfig.uid) && !adapter.uid.equals(adapter.userInfo.getU_id())) {
            Intent intent = new Intent(adapter.context, HomePageActivity.class);
            intent.putExtra("yuid", adapter.uid);
            LogUtil.debug("uid", adapter.uid);
            adapter.context.startActivity(intent);
            ((Activity) adapter.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }
}
