/*
 * Shows a screen titled for finishing a show, using the wait-invite layout, with no listeners of
 * its own.
 */
package com.lordaria.yiaclient.activity.job;

import com.yia.yiayule.R;
import com.lordaria.yiaclient.activity.BaseActivity;

/**
 * 
* @ClassName: FinishShowActivity 
* @Description: 完成演出
 */
public class FinishShowActivity extends BaseActivity {

	@Override
	public void initViews() {
		setContentView(R.layout.activity_wait_invite);
		showTitle("完成演出");
	}

	@Override
	public void bindListeners() {

	}
}
