package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.views.MyHomeMenu;

/**
 * An item of the publish menu: the menu closes, then item 0 opens the text post and item 1 the
 * voice post of the logged-in user; without login the login screen opens.
 */
class MenuItemListener implements MyHomeMenu.OnMenuItemListener {
	final ClientHomeActivity activity;

	MenuItemListener(ClientHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int index) {
		activity.homeMenu.setVisibility(View.GONE);
		if (!AppConfig.isLogin) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("activity_type", index == 0 ? 1 : 2);
		bundle.putString("yuid", AppConfig.uid);
		Intent intent = new Intent(activity, index == 0 ? SendTextImageActivity.class : SendAudioImageActivity.class);
		intent.putExtra("BUNDLE", bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
