/*
 * Opens the share helper for the current company item, passing its text as both title and body
 * along with its md, tid and image URL, then makes the comment list unclickable.
 */
package com.lordaria.yiaclient.activity.company;

import android.view.View;

/**
 * 分享按钮点击事件
 */
class ShareClickListener implements View.OnClickListener {

    final CompanyItemDetailActivity activity;

    ShareClickListener(CompanyItemDetailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        String txt = activity.companyInfo.getTxt();
        activity.shareHelper.show(
                txt,
                txt,
                "http://www.app-home.example",//分享内容html地址
                null,
                activity.companyInfo.getMd(),
                activity.companyInfo.getTid(),
                activity.companyInfo.getImgUrl());
        activity.commentList.setClickable(false);
    }
}
