/*
 * Handles the action buttons of an expanded music row, first recording the row index in
 * selectedPosition. The comment button opens DynamicDetailActivity with the row's mcid, the user
 * id, type 5 and the user's icon URL, sliding in from the left. The delete button asks the
 * fragment to show its delete dialog for that row's mcid and index. Any other button does nothing.
 */
package com.lordaria.yiaclient.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.Music;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.views.slideexpandable.ActionSlideExpandableListView;
import com.lordaria.yiaclient.activity.DynamicDetailActivity;

class MusicItemActionListener implements ActionSlideExpandableListView.OnActionClickListener {
    final NewYinyueFragment fragment;

    MusicItemActionListener(NewYinyueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(View listView, View buttonClicked, int position) {
        int index = position;
        fragment.selectedPosition = index;
        LogUtil.printValue("test_selectItemPosition", fragment.selectedPosition);
        switch (buttonClicked.getId()) {
            case R.id.iv_hide_comment:
                Intent i = new Intent(fragment.getActivity(), DynamicDetailActivity.class);
                Bundle bundle = new Bundle();
                // Only pid is set on this Music, so the detail screen receives the row's mcid and
                // no other field of the row.
                Music music = new Music();
                music.setPid(fragment.musicList.get(index).getMcid());
                bundle.putString("yuid", fragment.userId);
                bundle.putSerializable("music", music);
                bundle.putInt("type", 5);
                bundle.putString("icon", fragment.homePageHelper.homeActivity.userInfo.getUrl());
                i.putExtra("info", bundle);
                fragment.startActivity(i);
                fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.relative_music_delete:
                fragment.showDeleteDialog(fragment.musicList.get(index).getMcid(), index);
                break;
            default:
                break;
        }
    }
}
