/*
 * Handles row taps in the movie list. It picks the tapped video, opens VideoDetailActivity with it
 * for a result, and fills the fragment's count views and cover images. It also stores the tapped
 * image's size and screen position in the fragment for HideTopAnimationListener's animation.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import android.widget.AdapterView;
import com.lordaria.client.util.LogUtil;

class MovieItemClickListener implements AdapterView.OnItemClickListener {
    final MovieFragment owner;

    MovieItemClickListener(MovieFragment movieFragment) {
        owner = movieFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        position = (int) id; // the list has two header rows: id is the index in videos
        owner.selectedVideo = owner.videos.get(position);
        owner.selectedVideo.setPosition(position);
        owner.selectedVideo.setMd("11");
        Bundle videoBundle = new Bundle();
        videoBundle.putString("yuid", owner.userId);
        videoBundle.putSerializable("VIDEOBEAN", owner.selectedVideo);
        Intent intent = new Intent(owner.getActivity(), VideoDetailActivity.class);
        intent.putExtra("VIDEO_BUNDLE", videoBundle);
        // Request code 22; MovieFragment.onActivityResult checks only the result code (222), not
        // this request code.
        owner.startActivityForResult(intent, 22);
        owner.getActivity().overridePendingTransition(R.anim.slide_left_in,
                R.anim.slide_left_out);

        owner.playCountView.setText(owner.selectedVideo.getPlaynums());
        owner.commentCountView.setText(owner.selectedVideo.getCmnums());
        owner.shareCountView.setText(owner.selectedVideo.getShnums());

        // The row view must contain R.id.movie_img; its drawable is shared by both fragment
        // images.
        ImageView movieImage = (ImageView) view.findViewById(R.id.movie_img);
        owner.coverImage.setImageDrawable(movieImage.getDrawable());
        owner.bigImage.setImageDrawable(movieImage.getDrawable());
        owner.imageWidth = movieImage.getWidth();
        owner.imageHeight = movieImage.getHeight();
        // Example: a 200×120 image with scale 1.5 gives 300.0×180.0.
        owner.scaledWidth = ((double) owner.imageWidth) * owner.scale;
        owner.scaledHeight = ((double) owner.imageHeight) * owner.scale;
        LogUtil.log("width", owner.imageWidth);
        int[] location = new int[2];
        movieImage.getLocationOnScreen(location);
        owner.screenX = location[0];
        // The status bar height is taken off here, and HideTopAnimationListener adds it back when
        // computing its y offset.
        owner.screenY = location[1] - AppConfig.statusBarHeight;
        LogUtil.log("location", location[0]);
        LogUtil.log("location", location[1]);
    }
}
