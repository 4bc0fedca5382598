/*
 * Shows, as a toast on the tapped view's context, the name of the RecommendBean captured when the
 * row was bound.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.RecommendBean;
import com.lordaria.client.util.ToastUtil;

/**
 * Tapping a recommended app's icon names the app.
 */
class RecommendItemClickListener implements View.OnClickListener {
	final SettingActivity.RecommendAdapter adapter;
	final RecommendBean recommend;

	RecommendItemClickListener(SettingActivity.RecommendAdapter adapter, RecommendBean recommend) {
		this.adapter = adapter;
		this.recommend = recommend;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.showToast(v.getContext(), recommend.getName());
	}
}
