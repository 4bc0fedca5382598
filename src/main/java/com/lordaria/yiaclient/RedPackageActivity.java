/*
 * Shows the red-package screen by setting its layout; it registers no click listeners.
 */
package com.lordaria.yiaclient;

import com.yia.yiayule.R;
import com.lordaria.yiaclient.activity.BaseActivity;

public class RedPackageActivity extends BaseActivity {

	@Override
	public void bindListeners() {

	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_red_package);
	}

}
