/*
 * Opens the profile screen for a tapped teacher. The row is read from the list's adapter, and its
 * U_id is passed to HomePageActivity under the "yuid" key through TimeFormatter.openActivity.
 */
package com.lordaria.yiaclient.activity.artist;

import android.view.View;
import android.widget.AdapterView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.HomeTeacherInfo;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.yiaclient.activity.HomePageActivity;

class TeacherItemClickListener implements AdapterView.OnItemClickListener {
    final ArtistListFragment fragment;

    TeacherItemClickListener(ArtistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading the row through the parent's adapter means position is resolved by the adapter
        // the list actually uses.
        HomeTeacherInfo teacher = (HomeTeacherInfo) parent.getAdapter().getItem(position);
        TimeFormatter.openActivity(this.fragment.getActivity(), HomePageActivity.class, teacher.getU_id(), "yuid");
        // The slide-left pair of animations is applied to the transition that was just started.
        this.fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
