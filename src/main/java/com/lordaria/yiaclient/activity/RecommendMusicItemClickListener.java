/*
 * Handles the action buttons in an expanded row of the recommended-music list. The comment button
 * builds a Music whose pid is the item's mcid. It then decodes the item's JSON datas into a
 * HomeMusicInfo to form an icon URL, and opens DynamicDetailActivity with an "info" bundle and
 * type 5. The share and info buttons only show a not-available toast.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.HomeMusicInfo;
import com.lordaria.client.bean.Music;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.slideexpandable.ActionSlideExpandableListView;

class RecommendMusicItemClickListener implements ActionSlideExpandableListView.OnActionClickListener {
    final RecommendMusicActivity activity;

    RecommendMusicItemClickListener(RecommendMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View parent, View item, int position) {
        switch (item.getId()) {
            case R.id.iv_hide_comment:
                Intent intent = new Intent(activity, DynamicDetailActivity.class);
                Bundle bundle = new Bundle();
                Music music = new Music();
                // position indexes the adapter's music list directly, so it must be a valid index
                // into that list.
                music.setPid(activity.musicAdapter.getMusicList().get(position).getMcid());
                bundle.putString("yuid", activity.musicAdapter.getMusicList().get(position)
                        .getU_id());
                bundle.putSerializable("music", music);
                bundle.putInt("type", 5);
                com.google.gson.Gson gson = new com.google.gson.Gson();
                HomeMusicInfo hmi = new HomeMusicInfo();
                // datas holds JSON for a HomeMusicInfo, and the parsed object is set as hmi on a
                // fresh wrapper, so the img and imgext used below come from that JSON.
                hmi.setHmi(gson.fromJson(activity.musicAdapter.getMusicList().get(position).getDatas(),
                        HomeMusicInfo.class));
                // The icon URL is the fixed image host followed by img and then imgext, with no
                // separator added between them.
                bundle.putString("icon",
                    "http://img.example/" + hmi.getHmi().getImg()
                            + hmi.getHmi().getImgext());
                intent.putExtra("info", bundle);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.iv_hide_share:
                ToastUtil.showTextToast(activity, "暂无此功能");
                break;
            case R.id.iv_hide_info:
                ToastUtil.showTextToast(activity, "暂无此功能");
                break;

            default:
                break;
        }
    }
}
