/*
 * Shows the screen that follows a successfully sent notice. Its one button opens the list of sent
 * notices and removes this screen, so back from the list does not return here.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.yiaclient.activity.BaseActivity;

/**
 * 通告发布成功: the notice is sent for review; the button opens the published notices.
 */
public class SendRecruitingSuccessActivity extends BaseActivity {
	Button listButton;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_send_recruiting_success);
		showTitle("发布成功");
		listButton = (Button) findViewById(R.id.activity_send_recruiting_success_button_list);
	}

	@Override
	public void bindListeners() {
		listButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == listButton) {
			startActivity(new Intent(this, SendRecruitingListActivity.class));
			// The list is started first, and then this screen is finished through the shared
			// ActivityStack so it leaves the stack.
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}
}
