/*
 * Opens VideoDetailActivity for the tapped variety row, passing the user id and the video, tagged
 * md "13", in a bundle.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.util.LogUtil;

class VarietyItemClickListener implements AdapterView.OnItemClickListener
{
	final VideoVarietyFragment fragment;

	VarietyItemClickListener(VideoVarietyFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		LogUtil.debug("cliP", arg2);
		// 列表前有两个头部视图
		VideoBean bean = this.fragment.videoList.get(arg2 - 2);
		bean.setMd("13");
		Bundle bundle = new Bundle();
		bundle.putString("yuid", this.fragment.yuid);
		bean.setPosition(arg2 - 2);
		bundle.putSerializable("VIDEOBEAN", bean);
		Intent intent = new Intent(fragment.getActivity(), VideoDetailActivity.class);
		intent.putExtra("VIDEO_BUNDLE", bundle);
		// Request code 22 sends the result to VideoVarietyFragment.onActivityResult.
		this.fragment.startActivityForResult(intent, 22);
		this.fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
