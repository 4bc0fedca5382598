package com.lordaria.yiaclient.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lordaria.client.adapter.FragmentTabSwitcher;

/**
 * After the video tabs switch, the title bar names the chosen category (电影, 电视剧, 综艺, 其他).
 */
class VideoTabChangeListener extends FragmentTabSwitcher.OnTabChangeListener {
	final VideoActivity activity;

	VideoTabChangeListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(RadioGroup group, int checkedId, int index) {
		RadioButton tab = (RadioButton) group.findViewById(checkedId);
		if (tab != null) {
			activity.setTitleBar(BaseActivity.ActionButton.TITLE.setText(tab.getText().toString()));
		}
	}
}
