package com.lordaria.yiaclient.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.api.ArtistService;

/**
 * "Add actors" on the empty feed: follows the actors picked in the recommendation grid. The answer
 * goes to FollowResponseListener / FollowErrorListener.
 */
class FollowButtonListener implements View.OnClickListener {
    final DiscoveryFragment fragment;

    FollowButtonListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String ids = fragment.recommendAdapter == null ? null : fragment.recommendAdapter.getSelectedIds();
        if (TextUtils.isEmpty(ids)) {
            Toast.makeText(fragment.getActivity(), "请选择要关注的艺人", Toast.LENGTH_SHORT).show();
            return;
        }
        new ArtistService(fragment.getActivity()).subscribe(ids, new FollowResponseListener(this),
                new FollowErrorListener(this), "dynamicfragment");
    }
}
