/*
 * Shows three on/off video preferences and loads their saved state in the background. initViews
 * finds the toggles, and each toggle reports changes to its own listener object. loadData turns
 * all three off as a default. afterInit then creates the VideoConfig helper and starts
 * LoadVideoSettingTask.
 */
package com.lordaria.yiaclient.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.yia.yiayule.R;
import com.lordaria.client.api.VideoConfig;
import com.lordaria.client.views.ToggleButton;

/**
 * 视频设置
 *
 */
public class SettingVideoActivity extends NewBaseActivity {
	VideoConfig videoHelper;
	ToggleButton zyToggle;
	ToggleButton dsjToggle;
	ToggleButton dyToggle;
	RelativeLayout loadingLayout;

	@Override
	public void initListeners() {
		zyToggle.setOnToggleListener(new VideoOption13Listener(this));
		dsjToggle.setOnToggleListener(new VideoOption12Listener(this));
		dyToggle.setOnToggleListener(new VideoOption11Listener(this));
	}

	@Override
	public void initViews() {
		zyToggle = (ToggleButton) findViewById(R.id.togglebutton_zy);
		dsjToggle = (ToggleButton) findViewById(R.id.togglebutton_dsj);
		dyToggle = (ToggleButton) findViewById(R.id.togglebutton_dy);

		loadingLayout = (RelativeLayout) findViewById(R.id.rl_setvedio_loading);
	}

	@Override
	public void initVariables() {
	}

	@Override
	public void loadData() {
		// Defaults shown until the background load finishes.
		zyToggle.setChecked(false);
		dsjToggle.setChecked(false);
		dyToggle.setChecked(false);
	}

	@Override
	public void afterInit() {
		// Assigned before the load task starts.
		videoHelper = new VideoConfig(getApplicationContext());
		applyOrientation();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting_vedio;
	}

	@Override
	public void initBundle(Bundle extras) {
	}
	
	public void applyOrientation() {
		// Starts LoadVideoSettingTask via executeProxy with this activity and an empty Void array.
		new LoadVideoSettingTask(this).executeProxy(this, new Void[0]);
	}

}
