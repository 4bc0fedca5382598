package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.views.slideexpandable.ActionSlideExpandableListView;

/**
 * Handles the action buttons in a row of the music list in YinyueAllFragment. It records the row
 * as selected, then acts on the button's view id: a delete confirmation, a favorite request
 * through YinyueFavoriteTask, or opening the track's detail screen. It looks up each row by
 * position in the shared static YinyueAllFragment.musicList, so position must be a valid index.
 */
class YinyueAllItemClickListener implements ActionSlideExpandableListView.OnActionClickListener {

    final YinyueAllFragment fragment;

    YinyueAllItemClickListener(YinyueAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(View itemView, View clickView, int position) {
        // Stored before the switch, so it changes even for view ids that no case handles.
        fragment.selectedIndex = position;
        LogUtil.logInt("test_selectItemPosition", fragment.selectedIndex);
        // Other view ids are ignored.
        switch (clickView.getId()) {
            case R.id.relative_music_delete:
                fragment.showDeleteDialog(YinyueAllFragment.musicList.get(position).getMcid(), position);
                break;
            case R.id.iv_hide_share://收藏
                // The task reaches the fragment through this listener, which it keeps as its
                // itemListener.
                YinyueFavoriteTask favoriteTask = new YinyueFavoriteTask(this);
                favoriteTask.executeProxy(fragment.getActivity(), YinyueAllFragment.musicList.get(position).getMcid());
                break;
            case R.id.iv_hide_info://详情
                // Passes the track's mcid to YinyueAfflatusActivity and then plays the slide-left
                // transition.
                Intent intent = new Intent(fragment.getActivity(), YinyueAfflatusActivity.class);
                intent.putExtra("mcid", YinyueAllFragment.musicList.get(position).getMcid());
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

        }
    }
}
