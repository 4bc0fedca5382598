/*
 * Opens a post's detail screen when a what-1 message arrives. The post, its bid as pid, its owner
 * id as uid and the screen's yuid are repacked into one bundle under the BUNDLE extra. Any other
 * message is ignored.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.yia.yiayule.R;
import com.lordaria.client.bean.LiaobaBean;

/**
 * what 1 carries a post ("LIAOBABEAN") the user picked: its detail screen opens; a refresh comes
 * back as result "isRefresh".
 */
class LiaobaMessageHandler extends Handler {
    final LiaobaActivity activity;

    LiaobaMessageHandler(LiaobaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        // The message data must carry a LiaobaBean under LIAOBABEAN, because getBid and getU_id
        // below are called on it directly.
        LiaobaBean bean = (LiaobaBean) msg.getData().getSerializable("LIAOBABEAN");
        Bundle bundle = new Bundle();
        bundle.putSerializable("LIAOBABEAN", bean);
        bundle.putString("pid", bean.getBid());
        bundle.putString("uid", bean.getU_id());
        bundle.putString("yuid", activity.yuid);
        Intent intent = new Intent(activity, LiaobaDetailActivity.class);
        intent.putExtra("BUNDLE", bundle);
        // Request code 13 marks this detail screen when its result comes back to the posts screen.
        activity.startActivityForResult(intent, 13);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
