/*
 * Opens the detail screen for a tapped video. The video's ids and its comment and like counts go
 * into a Bundle under the "info" extra, and the screen is started for a result.
 */
package com.lordaria.yiaclient.activity.artist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.VideoNewsBean;
import com.lordaria.yiaclient.activity.DynamicDetailActivity;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final VideoListFragment fragment;

    VideoItemClickListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes videoList directly, which is the same list the grid's adapter shows.
        VideoNewsBean video = this.fragment.videoList.get(position);

        Intent intent = new Intent(this.fragment.getActivity(), DynamicDetailActivity.class);
        Bundle dataBundle = new Bundle();

        dataBundle.putString("vid", video.getVid());
        dataBundle.putString("yuid", video.getU_id());
        // The type value and request code 51 are fixed here. The fragment gets the result back
        // under request code 51.
        dataBundle.putInt("type", 15);
        dataBundle.putString("cmnums", video.getCmnums());
        dataBundle.putString("zannums", video.getZannums());
        intent.putExtra("info", dataBundle);
        this.fragment.startActivityForResult(intent, 51);
        // The slide-left animation pair is applied to the transition that was just started.
        this.fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
