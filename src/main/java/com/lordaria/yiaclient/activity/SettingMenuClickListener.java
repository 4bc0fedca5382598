/*
 * Routes taps on the settings account menu. The rows open the notification center, the
 * private-message setting and the password change screen, each with a slide-left transition.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yia.yiayule.R;
import com.lordaria.client.util.LogUtil;

class SettingMenuClickListener implements AdapterView.OnItemClickListener {
	
	final SettingActivity activity;
	SettingMenuClickListener( SettingActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:// 消息中心
			activity.startActivity(new Intent(activity, NotifycenterActivity.class));
			activity.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			break;
		case 1:// 允许私信
			// The item screen is told which setting to edit through "settype" 1.
			Intent intentMessage = new Intent(activity, SettingItemActivity.class);
			intentMessage.putExtra("settype", 1);
			// The current receive-message state is passed as "sixinstate", so the item screen
			// opens with the existing value.
			intentMessage.putExtra("sixinstate", activity.setReceiveMessage);
			LogUtil.debug("test_sixin", "sixinstate : " + activity.setReceiveMessage);
			// Only this row starts for result, with request code 2, so a changed setting can be
			// returned.
			activity.startActivityForResult(intentMessage, 2);
			activity.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			break;
		case 2:// 修改密码
			Intent intent = new Intent(activity, ChangePassOldPassActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			break;
		// Unlisted positions are ignored.
		default:
			break;
		}
	}
}
