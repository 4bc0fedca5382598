/*
 * Handles a tap on a TV list row in two parts: it opens VideoDetailActivity for the tapped video,
 * then records that row's poster image, size and screen position on the fragment.
 * CollapseClickListener later reads those fields, and OpenDetailClickListener2 reuses
 * selectedVideo.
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

class VideoItemClickListener implements AdapterView.OnItemClickListener
{
	final VideoTvFragment fragment;

	VideoItemClickListener(VideoTvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		index = (int) id; // the list has two header rows: id is the index in videoList
		fragment.selectedVideo = fragment.videoList.get(index);
		fragment.selectedVideo.setPosition(index);
		fragment.selectedVideo.setMd("12");
		Bundle bundle = new Bundle();
		bundle.putString("yuid", this.fragment.yuid);
		bundle.putSerializable("VIDEOBEAN",
				this.fragment.selectedVideo);
		Intent intent = new Intent(fragment.getActivity(), VideoDetailActivity.class);
		intent.putExtra("VIDEO_BUNDLE", bundle);
		this.fragment.startActivityForResult(intent, 22);
		this.fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		// The poster is read after the activity starts, and its drawable is copied to both the
		// animation image and the big image.
		ImageView imageView = (ImageView) view.findViewById(R.id.movie_img);
		this.fragment.animationImage.setImageDrawable(imageView.getDrawable());
		this.fragment.bigImage.setImageDrawable(imageView.getDrawable());
		this.fragment.itemWidth = imageView.getWidth();
		this.fragment.itemHeight = imageView.getHeight();
		// scale is 1.5, so a 200 by 300 poster gives scaledWidth 300 and scaledHeight 450.
		this.fragment.scaledWidth = this.fragment.itemWidth * this.fragment.scale;
		this.fragment.scaledHeight = this.fragment.itemHeight * this.fragment.scale;
		LogUtil.debug("width", this.fragment.itemWidth);
		int[] location = new int[2];
		imageView.getLocationOnScreen(location);
		this.fragment.itemLocationX = location[0];
		// Subtracting the status bar height makes Y relative to the area below the status bar.
		this.fragment.itemLocationY = location[1] - AppConfig.statusBarHeight;
		LogUtil.debug("location", location[0]);
		LogUtil.debug("location", location[1]);
	}
}
