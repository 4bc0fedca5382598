/*
 * Dispatches clicks on the action buttons of an expanded song row by the clicked view's id, using
 * the row index i into the fragment's musicList. The comment button opens MusicCommentActivity,
 * and the info button opens YinyueAfflatusActivity with the song's mcid. The iv_hide_share button
 * starts a CollectTask for that mcid, and ids other than these three are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.views.slideexpandable.ActionSlideExpandableListView;

class SpecialItemActionListener implements ActionSlideExpandableListView.OnActionClickListener {
    final YinyueSpecialFragment fragment;

    SpecialItemActionListener(YinyueSpecialFragment specialFragment) {
        fragment = specialFragment;
    }

    public void onActionClick(View view, View clickedView, int i) {
        switch (clickedView.getId()) {
            case R.id.iv_hide_comment:
                Intent commentIntent = new Intent(fragment.getActivity(), MusicCommentActivity.class);
                // The comment screen gets the categoryId as "yuid" plus the row's mcid.
                // MusicCommentActivity reads these from a Bundle under "info" and the song as "music".
                AllMusic row = fragment.musicList.get(i);
                android.os.Bundle info = new android.os.Bundle();
                info.putString("yuid", fragment.categoryId);
                info.putString("mcid", row.getMcid());
                info.putString("uname", row.getSinger());
                // Only mcid, mcname, mcpath and singer are copied from the row into the new Music
                // bean.
                com.lordaria.client.bean.Music music = new com.lordaria.client.bean.Music();
                music.setMcid(row.getMcid());
                music.setMcname(row.getMcname());
                music.setMcpath(row.getMcpath());
                music.setSinger(row.getSinger());
                commentIntent.putExtra("info", info);
                commentIntent.putExtra("music", music);
                fragment.startActivity(commentIntent);
                fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case R.id.iv_hide_info:
                Intent intent = new Intent(fragment.getActivity(), YinyueAfflatusActivity.class);
                intent.putExtra("mcid", fragment.musicList.get(i).getMcid());
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case R.id.iv_hide_share:
                // CollectTask reaches fragment.dbHelper through this listener's fragment field,
                // which is why the listener is passed rather than the fragment.
                CollectTask task = new CollectTask(this);
                String params[] = new String[1];
                params[0] = fragment.musicList.get(i).getMcid();
                // executeProxy gets the activity and the one-element array, and CollectTask reads
                // params[0] as the id.
                task.executeProxy(fragment.getActivity(), params);
                break;
        }
    }
}
