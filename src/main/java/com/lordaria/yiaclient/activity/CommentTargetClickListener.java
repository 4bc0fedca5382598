/*
 * Opens the item that a comment refers to from the actor comment list. Each instance keeps the
 * adapter and one row position. On click it reads that comment and stops with a toast when its
 * isdel flag is "1". Otherwise it switches on the numeric md type and either starts the matching
 * detail activity with a bundle of the comment's pid and user ids, or hands off to the activity's
 * openMvComment or openVideoDetail helpers.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.Music;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.ToastUtil;

class CommentTargetClickListener implements View.OnClickListener {
    final int position;
    final ActorCentreCommentActivity.CommentAdapter commentAdapter;

    CommentTargetClickListener(ActorCentreCommentActivity.CommentAdapter commentAdapter, int position) {
        this.commentAdapter = commentAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CommentBean bean = commentAdapter.comments.get(position);
        // The deletion check comes before md is parsed, so a deleted comment never opens a screen.
        if(bean.getIsdel().equals("1")){
            ToastUtil.showToast(MyApplication.getAppContext(),"原文已被删除");
            return;
        }
        String md = bean.getMd();
        // md must be a numeric string, or Integer.parseInt throws NumberFormatException; a number
        // with no case here does nothing.
        switch (Integer.parseInt(md)) {
            case 21:// 星音频
                Intent intent = new Intent(commentAdapter.activity, StarAudioDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("pid", bean.getPid());
                bundle.putString("yuid", AppConfig.uid);
                intent.putExtra("BUNDLE", bundle);
                // The cases that wait for a result use different request codes: 12 here, then 11,
                // 15 and 13 further down.
                commentAdapter.activity.startActivityForResult(intent, 12);
                commentAdapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case 31:
                // Builds a WeiboBean that holds only asname and pid, and sends it with type 31
                // under the "info" extra key rather than "BUNDLE".
                intent = new Intent(commentAdapter.activity, DynamicDetailActivity.class);
                WeiboBean weibo = new WeiboBean();
                weibo.setAsname(bean.getAsname());
                weibo.setPid(bean.getPid());
                bundle = new Bundle();
                bundle.putSerializable("weibo", weibo);
                bundle.putInt("type", 31);
                bundle.putString("icon", bean.getIconUrl());
                bundle.putString("yuid", bean.getU_id());
                intent.putExtra("info", bundle);
                commentAdapter.activity.startActivityForResult(intent, 11);
                commentAdapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case 4:
                commentAdapter.activity.openMvComment(bean, md);
                break;
            case 15:
                intent = new Intent(commentAdapter.activity, DynamicDetailActivity.class);
                bundle = new Bundle();
                // Re-parsing md in this branch always gives 15.
                bundle.putInt("type", Integer.parseInt(bean.getMd()));
                bundle.putString("vid", bean.getPid());
                bundle.putString("yuid", bean.getU_id());
                intent.putExtra("info", bundle);
                commentAdapter.activity.startActivityForResult(intent, 15);
                commentAdapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case 14:
                // Cases 14, 12, 11 and 13 map to the string kinds "4", "2", "1" and "3" for
                // openVideoDetail.
                commentAdapter.activity.openVideoDetail("4", bean, md);
                break;
            case 12:
                commentAdapter.activity.openVideoDetail("2", bean, md);
                break;
            case 11:
                commentAdapter.activity.openVideoDetail("1", bean, md);
                break;
            case 13:
                LogUtil.log("vid", bean.getPid());
                commentAdapter.activity.openVideoDetail("3", bean, md);
                break;
            case 5:
                intent = new Intent(commentAdapter.activity, DynamicDetailActivity.class);
                bundle = new Bundle();
                bundle.putInt("type", 5);
                // This case passes the comment's buid as yuid, where cases 31 and 15 pass u_id,
                // and it starts with startActivity rather than for a result.
                bundle.putString("yuid", bean.getBuid());
                Music music = new Music();
                music.setPid(bean.getPid());
                bundle.putSerializable("music", music);
                intent.putExtra("info", bundle);
                commentAdapter.activity.startActivity(intent);
                commentAdapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case 42:
                intent = new Intent(commentAdapter.activity, LiaobaDetailActivity.class);
                bundle = new Bundle();
                // Opens LiaobaDetailActivity with view type 102 and passes both the commenter's
                // u_id and the buid.
                bundle.putInt("SHOW_VIEW_TYPE", 102);
                bundle.putString("pid", bean.getPid());
                bundle.putString("uid", bean.getU_id());
                bundle.putString("yuid", bean.getBuid());
                intent.putExtra("BUNDLE", bundle);
                commentAdapter.activity.startActivityForResult(intent, 13);
                commentAdapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
        }
    }
}
