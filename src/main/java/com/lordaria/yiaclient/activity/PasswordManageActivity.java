/*
 * Password management screen: initViews finds the two buttons, the back row and the title and sets
 * the title text. bindListeners sends all three clicks to onClick, which finishes on back and
 * opens ChangePassOldPassActivity for the revise button.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.util.TimeFormatter;

/**
 *         密码管理界面
 */
public class PasswordManageActivity extends BaseActivity {
	private Button reviseButton;
	private Button forgetButton;
	private TextView titleView;
	private RelativeLayout backLayout;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_password_manage);
		reviseButton = (Button) findViewById(R.id.button_passwordRevise);
		forgetButton = (Button) findViewById(R.id.button_passwordForget);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("密码管理");
	}

	@Override
	public void bindListeners() {
		forgetButton.setOnClickListener(this);
		reviseButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class sees the click before this class's own switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_back:
			// 结束返回
			finish();
			break;
		case R.id.button_passwordRevise:
			// 跳转修改密码
			TimeFormatter.startActivity(this, ChangePassOldPassActivity.class);
			break;
		case R.id.button_passwordForget:
			// 忘记密码
			break;
		default:
			break;
		} 
	}

}
