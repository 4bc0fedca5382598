/*
 * Parses a user-info reply through the activity's cityAreaLoader. On success it shows the user's
 * tags and then loads further user info. On failure it finishes the activity with a slide-down
 * transition.
 */
package com.lordaria.yiaclient.activity.home.lvli;

import com.yia.yiayule.R;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.util.ToastUtil;

class UserInfoListener implements com.android.volley.Response.Listener<String> {

	final LvLiSeeActivity activity;

	UserInfoListener(final LvLiSeeActivity lvLiSeeActivity) {
		super();
		activity = lvLiSeeActivity;
	}

	@Override
	public void onResponse(String response) {
		UserInfoBean userbean = activity.cityAreaLoader
				.parseUserInfo(response);
		if (userbean != null) {
			activity.showUserTags(userbean);
			activity.loadUserInfo();
		} else {
			activity.finish();
			activity.overridePendingTransition(
					R.anim.future_down_in,
					R.anim.current_down_out);
			// Error type 4 is passed over silently. Other types go to handleApiError with the
			// loader's stored code, message and detail.
			if (activity.cityAreaLoader.errorType != 4) {
				activity.handleApiError(activity,
						activity.cityAreaLoader.errorType,
						activity.cityAreaLoader.code,
						activity.cityAreaLoader.errorMessage,
						activity.cityAreaLoader.errorDetail);
			}
			ToastUtil.dismissLoading();
		}
	}

}
