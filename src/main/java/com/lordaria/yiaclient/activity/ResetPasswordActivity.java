package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.yia.yiayule.R;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.util.ToastUtil;

/**
 * Last step of "forgot password": sets a new password for the phone whose code was checked
 * (extras "phone", "checkcode"). The button stays disabled while the request runs.
 */
public class ResetPasswordActivity extends BaseActivity {

	UserEngine resetService;
	Button commitButton;
	private EditText passwordEdit;
	private EditText confirmEdit;
	private String phone;
	private String checkCode;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_reset_password);
		showTitle("重置密码");
		phone = getIntent().getStringExtra("phone");
		checkCode = getIntent().getStringExtra("checkcode");
		resetService = new UserEngine(getApplicationContext());
		passwordEdit = (EditText) findViewById(R.id.et_new_password);
		confirmEdit = (EditText) findViewById(R.id.et_confirm_password);
		commitButton = (Button) findViewById(R.id.btn_reset_commit);
	}

	@Override
	public void bindListeners() {
		commitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() != R.id.btn_reset_commit) {
			return;
		}
		String password = passwordEdit.getText().toString();
		if (password.length() < 6 || password.length() > 16) {
			ToastUtil.showToast(this, "密码长度为6-16位");
		} else if (!password.equals(confirmEdit.getText().toString())) {
			ToastUtil.showToast(this, "两次输入的密码不一致");
		} else {
			commitButton.setClickable(false);
			resetService.setPassword(phone, checkCode, password, new ResetPasswordResponseListener(this),
					new ResetPasswordErrorListener(this), "ResetPasswordActivity");
		}
	}
}
