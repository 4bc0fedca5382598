/*
 * Routes taps on the settings management list. Rows 0 to 2 each open a settings screen with a
 * slide-left transition; any other position does nothing.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yia.yiayule.R;
import com.lordaria.client.util.TimeFormatter;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
	
	final SettingActivity activity;
	SettingItemClickListener( SettingActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		switch (position) {
		case 0:
			TimeFormatter.openActivity(activity, JiugonggeSettingActivity.class);
			// The transition is set right after the launch so it applies to the new screen.
			activity.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			break;
		case 1:
			TimeFormatter.openActivity(activity, SettingUserTuijianTupianActivity.class);
			activity.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			break;
		case 2:
			// Row 2 builds its intent directly instead of using the openActivity helper.
			Intent intent = new Intent(activity, SettingVideoActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;

		// Position 3 or higher falls through here without any action.
		default:
			break;
		}
	}
}
