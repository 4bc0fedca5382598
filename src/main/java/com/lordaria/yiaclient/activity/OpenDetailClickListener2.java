package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yia.yiayule.R;

class OpenDetailClickListener2 implements View.OnClickListener
{
	final VideoTvFragment fragment;

	OpenDetailClickListener2(VideoTvFragment paramVideoTvFragment)
	{
		this.fragment = paramVideoTvFragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.selectedVideo.setMd("12");
		Bundle localBundle = new Bundle();
		localBundle.putString("yuid", this.fragment.yuid);
		localBundle.putSerializable("VIDEOBEAN", this.fragment.selectedVideo);
		Intent localIntent = new Intent(fragment.getActivity(), VideoDetailActivity.class);
		localIntent.putExtra("VIDEO_BUNDLE", localBundle);
		// Request code 22. onActivityResult decides by result code alone.
		this.fragment.startActivityForResult(localIntent, 22);
		this.fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
