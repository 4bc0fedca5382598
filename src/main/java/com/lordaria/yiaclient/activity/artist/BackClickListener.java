/*
 * On a click, finishes the fragment's host activity and plays the tran_pre pair of animations.
 */
package com.lordaria.yiaclient.activity.artist;

import android.view.View;

import com.yia.yiayule.R;

class BackClickListener implements View.OnClickListener {
    final ArtistListFragment fragment;

    BackClickListener(ArtistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getActivity().finish();
        // Called straight after finish so that this pair replaces the default closing transition.
        this.fragment.getActivity().overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
