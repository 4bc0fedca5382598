/*
 * Fetches the profile for the activity's userId through a new ActorApi on a background thread. On
 * the main thread it then stores the profile on the activity and shows its avatar and display
 * name. A null result shows a failure toast and leaves the earlier userInfo in place.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.util.ToastUtil;

class UserInfoLoadTask extends AsyncTask<Void, Void, UserInfoBean> {

	final ChannelUserRecommendPictureActivity activity;

	UserInfoLoadTask(ChannelUserRecommendPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	protected UserInfoBean doInBackground(Void... params) {
		return fetchUserInfo(params);
	}

	@Override
	protected void onPostExecute(final UserInfoBean userInfo) {
		applyUserInfo(userInfo);
	}

	protected UserInfoBean fetchUserInfo(final Void... params) {
		ActorApi client = new ActorApi(activity.getApplicationContext());
		return client.fetchUserInfo(activity.userId);
	}

	protected void applyUserInfo(final UserInfoBean userInfo) {
		if (userInfo != null) {
			// Stored first, so later picture loads can take the display name from it.
			activity.userInfo = userInfo;
			ImageLoader.getInstance().displayImage(activity.userInfo.getUrl(),
					activity.avatarView,
					activity.displayOptions);
			activity.nameView.setText(activity.userInfo.getAsname());
		} else {
			ToastUtil.showText(activity.getApplicationContext(),
					"\u83b7\u53d6\u4e2a\u4eba\u4fe1\u606f\u5931\u8d25");
		}
	}

}
