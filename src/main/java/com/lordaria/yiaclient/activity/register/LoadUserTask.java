/*
 * Fetches the user info for AppConfig.uid in the background through a new ActorApi. If the fetch
 * fails, it shows a toast and changes nothing. Otherwise it caches the info in
 * AppConfig.artistInfo, shows the name and loads the portrait.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lordaria.client.api.ActorApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads the artist's name and portrait when they are not cached yet.
 */
class LoadUserTask extends AsyncTask<String, Void, UserInfoBean> {
	final RegisterYirenGuideSetupFiveActivity activity;

	LoadUserTask(RegisterYirenGuideSetupFiveActivity activity) {
		this.activity = activity;
	}

	@Override
	protected UserInfoBean doInBackground(String... params) {
		// A new ActorApi is built on each run and stored on the activity, replacing any earlier
		// one.
		activity.userHelper = new ActorApi(activity.context);
		return activity.userHelper.fetchUserInfo(AppConfig.uid);
	}

	@Override
	protected void onPostExecute(UserInfoBean info) {
		if (info == null) {
			ToastUtil.showToast(activity, "获取个人信息失败");
			return;
		}
		// The info is cached globally before the views are set, so it is kept even if displaying
		// it fails.
		AppConfig.artistInfo = info;
		activity.nameView.setText(info.getAsname());
		// The portrait address is the image base plus img and imgext joined directly. An empty img
		// skips loading and leaves the portrait view as it was.
		if (!TextUtils.isEmpty(info.getImg())) {
			ImageLoader.getInstance().displayImage("http://img.cdn.example/" + info.getImg() + info.getImgext(),
					activity.portraitView, activity.imageOptions);
		}
	}
}
