package com.lordaria.yiaclient.activity;

import android.view.View;

import com.android.volley.Response;
import com.lordaria.client.bean.UserInfoBean;

/**
 * Answer of the user-info request of a home page: keeps the user, loads the cover and lets the
 * handler show the home fragment (message 1); on failure the progress hides and the error is
 * reported.
 */
class UserInfoListener implements Response.Listener<String> {
	final HomePageActivity activity;

	UserInfoListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		UserInfoBean info = activity.dataLoader.parseUserInfo(response);
		if (info != null) {
			activity.userInfo = info;
			activity.loadCover();
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.setProgressVisibility(View.GONE);
			if (activity.dataLoader.errorCode != 4) {
				activity.handleServerError(activity, activity.dataLoader.errorCode, activity.dataLoader.errorSubCode,
						activity.dataLoader.errorTitle, activity.dataLoader.errorSubtitle);
			}
		}
	}
}
