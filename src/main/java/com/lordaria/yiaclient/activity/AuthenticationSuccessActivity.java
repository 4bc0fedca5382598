/*
 * Confirmation screen shown after verification data is sent; the done button is its only action.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Button;

import com.yia.yiayule.R;

/**
 * Verification data submitted: the button returns to "my verification".
 */
public class AuthenticationSuccessActivity extends BaseActivity {
	private Button doneButton;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_authentication_success);
		setTitleBar("认证", true);
		doneButton = (Button) findViewById(R.id.btn_auth_done);
	}

	@Override
	public void bindListeners() {
		// The listener gets this screen so it can leave it for the verification overview.
		doneButton.setOnClickListener(new OpenAuthenticationListener(this));
	}
}
