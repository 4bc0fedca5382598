package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.views.MyHomeMenu;
import com.lordaria.yiaclient.activity.music.UploadMusicActivity;
import com.lordaria.yiaclient.activity.video.VideoRecordingActivity;

/**
 * An item of the publish menu: the menu closes, then item 0 opens the text post and item 1 the
 * voice post of the logged-in user; without login the login screen opens.
 * Items 2 and 3 open the song upload and the video recording (neither reads an extra).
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
		Class<?>[] screens = { SendTextImageActivity.class, SendAudioImageActivity.class, UploadMusicActivity.class, VideoRecordingActivity.class };
		Intent intent = new Intent(activity, screens[index]);
		intent.putExtra("BUNDLE", bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
