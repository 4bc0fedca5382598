/*
 * On click, shows the recommendation's name as a toast, using the clicked view's context. The
 * adapter is kept alongside the bean.
 */
package com.lordaria.yiaclient.activity.register;

import android.view.View;

import com.lordaria.client.bean.RecommendBean;
import com.lordaria.client.util.ToastUtil;

/**
 * Tapping a recommended app's icon names the app.
 */
class RecommendItemClickListener implements View.OnClickListener {
	final RegisterGuideSetupThreeActivity.RecommendAdapter adapter;
	final RecommendBean recommend;

	RecommendItemClickListener(RegisterGuideSetupThreeActivity.RecommendAdapter adapter, RecommendBean recommend) {
		this.adapter = adapter;
		this.recommend = recommend;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.showToast(v.getContext(), recommend.getName());
	}
}
