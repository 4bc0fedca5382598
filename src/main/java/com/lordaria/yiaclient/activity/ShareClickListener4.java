/*
 * Opens the share dialog for the current MV. The MV's name serves as both title and summary,
 * alongside a share page link built from ownerId and the MV id, and the cover image URL.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class ShareClickListener4 implements View.OnClickListener {

    final YinyueMVCommentActivity activity;

    ShareClickListener4(YinyueMVCommentActivity yinyueMVCommentActivity) {
        super();
        this.activity = yinyueMVCommentActivity;
    }

    @Override
    public void onClick(View v) {
        // Without user info the share is deferred: pendingReload makes LoadUserInfoTask3 show this
        // same dialog once the info arrives.
        if (activity.userInfo == null) {
            activity.pendingReload = true;
            activity.loadUserInfo();
            return;
        }
        String title = activity.mvBean.getMvname();
        String summary = title;
        StringBuilder sb = new StringBuilder();
        sb.append("http://m.mvsite.example/p/");
        String str = activity.ownerId;
        sb.append(str);
        sb.append("/vshow/v/mv_id_");
        sb.append(activity.mvBean.getMvid());
        sb.append("?sfrom=app");
        activity.shareDialog.show(title, summary, sb.toString(), null, activity.mvBean.getMd(), activity.mvBean.getMvid(), "http://img.mvsite.example/" + activity.mvBean.getMvimg() + activity.mvBean.getMvimgext());
    }
}
