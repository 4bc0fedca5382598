/*
 * Opens the share dialog for the post shown in WeiboDetailActivity and then stops the comment list
 * from taking clicks.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class WeiboDetailShareClickListener implements View.OnClickListener {

    final WeiboDetailActivity activity;

    WeiboDetailShareClickListener(WeiboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String text = activity.weiboBean.getTxt();
        // The post text is used for both text arguments; the link is built from the author's u_id
        // and the post's tid, and md, weiboPid and the image URL go in as well.
        activity.shareDialog.show(text, text,
                "http://m.app-share.example/p/" + activity.weiboBean.getU_id() + "/wenbendetail/id/" + activity.weiboBean.getTid() + "?sfrom=app",
                null, activity.weiboBean.getMd(), activity.weiboPid, activity.weiboBean.getImgUrl());

        activity.commentListView.setClickable(false);
    }

}
