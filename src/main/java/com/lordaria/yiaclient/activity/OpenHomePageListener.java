/*
 * Click handler that opens HomePageActivity for the viewed user, passing their id as "yuid" with a
 * slide-left transition. Clicking does nothing when that id equals AppConfig.uid. userId must be
 * non-null.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;

class OpenHomePageListener implements View.OnClickListener {
	final ChannelUserRecommendPictureActivity activity;

	OpenHomePageListener(ChannelUserRecommendPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.userId.equals(
				AppConfig.uid)) {
			Intent intent = new Intent(activity, HomePageActivity.class);
			intent.putExtra("yuid", activity.userId);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
		}
	}
}
