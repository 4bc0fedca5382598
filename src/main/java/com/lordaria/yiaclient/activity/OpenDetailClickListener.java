/*
 * When the look layout is clicked, opens VideoDetailActivity for the video last chosen by a row
 * tap. It uses the same bundle keys, request code 22 and slide transition as
 * MovieItemClickListener. Before any row tap, selectedVideo is null.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yia.yiayule.R;

class OpenDetailClickListener implements View.OnClickListener {
    final MovieFragment owner;

    OpenDetailClickListener(MovieFragment movieFragment) {
        owner = movieFragment;
    }

    @Override
    public void onClick(View v) {
        owner.selectedVideo.setMd("11");
        Bundle videoBundle = new Bundle();
        videoBundle.putString("yuid", owner.userId);
        videoBundle.putSerializable("VIDEOBEAN", owner.selectedVideo);
        Intent intent = new Intent(owner.getActivity(), VideoDetailActivity.class);
        intent.putExtra("VIDEO_BUNDLE", videoBundle);
        owner.startActivityForResult(intent, 22);
        owner.getActivity().overridePendingTransition(R.anim.slide_left_in,
                R.anim.slide_left_out);
    }
}
