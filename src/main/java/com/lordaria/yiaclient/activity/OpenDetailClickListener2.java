/*
 * Opens VideoDetailActivity for the fragment's selectedVideo, which VideoItemClickListener sets on
 * each list tap, passing the user id and the video in a bundle.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yia.yiayule.R;

class OpenDetailClickListener2 implements View.OnClickListener
{
	final VideoTvFragment fragment;

	OpenDetailClickListener2(VideoTvFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.selectedVideo.setMd("12");
		Bundle bundle = new Bundle();
		bundle.putString("yuid", this.fragment.yuid);
		bundle.putSerializable("VIDEOBEAN", this.fragment.selectedVideo);
		Intent intent = new Intent(fragment.getActivity(), VideoDetailActivity.class);
		intent.putExtra("VIDEO_BUNDLE", bundle);
		// Request code 22 sends the result back to the fragment's onActivityResult.
		this.fragment.startActivityForResult(intent, 22);
		this.fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
