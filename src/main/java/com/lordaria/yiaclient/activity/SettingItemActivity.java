/*
 * Shows one of three settings panels, chosen by the "settype" extra: 1 holds the location and
 * private-message switches, 2 shows the sharing authorization status, and 3 is a password-change
 * form. The private-message state is returned to the caller as "sixinflag" whenever the screen
 * closes through the back key or the title's back buttons. Tencent Weibo authorization is read
 * from the SDK's persisted ACCESS_TOKEN, started through the Authorize activity and refreshed when
 * that activity returns. Switch changes, dialog buttons and the password request are handled by
 * separate listener and task classes that each receive this activity.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.DataHelper;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.ShareHelper;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.ToggleButton;

public class SettingItemActivity extends BaseActivity {
	private LinearLayout shareLayout;
	private RelativeLayout sinaLayout;
	private TextView sinaAuthView;
	private RelativeLayout tencentLayout;
	private TextView tencentAuthView;
	private LinearLayout updatePwdLayout;
	private RelativeLayout sixinLayout;
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText renewPwdEdit;

	ToggleButton locationSwitch;
	ToggleButton sixinSwitch;

	/**
	 * Panel selector from the "settype" extra. It is 0 when the extra is absent, which matches no
	 * case and leaves every panel's views unbound.
	 */
	private int settype;
	private final int defaultType = 1;

	private ShareHelper helper;
	boolean authorizing = false;

	boolean sixinState;

	DataHelper dataHelper;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_setting_item);

		Intent intent = getIntent();
		settype = intent.getIntExtra("settype", 0);
		helper = new ShareHelper();
		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		switch (settype) {
		case 1:
			showTitle("");
			shareLayout.setVisibility(View.GONE);
			locationSwitch = (ToggleButton) findViewById(R.id.location_switch);
			locationSwitch.setBitmaps(R.drawable.lordaria_button_on, R.drawable.lordaria_button_off, R.drawable.lordaria_button);
			// A tudeEnabled of 0 shows the switch as on.
			if (AppConfig.tudeEnabled == 0) {
				// 开启
				locationSwitch.setChecked(true);
			} else {
				// 关闭
				locationSwitch.setChecked(false);
			}
			locationSwitch.setOnToggleListener(new SettingToggleListener(this));

			// 私信
			sixinLayout = (RelativeLayout) findViewById(R.id.ll_setting_sixin);
			sixinSwitch = (ToggleButton) findViewById(R.id.togglebutton);
			sixinSwitch.setBitmaps(R.drawable.lordaria_button_on, R.drawable.lordaria_button_off, R.drawable.lordaria_button);
			// The initial private-message state comes from the caller's "sixinstate" extra, or
			// false if it is missing.
			sixinState = intent.getBooleanExtra("sixinstate", false);
			sixinSwitch.setChecked(sixinState);
			sixinLayout.setVisibility(View.VISIBLE);
			sixinSwitch.setOnToggleListener(new SixinToggleListener(this));
			break;

		case 2:
			showTitle("");
			sinaLayout = (RelativeLayout) findViewById(R.id.rl_sina);
			tencentLayout = (RelativeLayout) findViewById(R.id.rl_tengxun);
			sinaAuthView = (TextView) findViewById(R.id.tv_setting_authorize_sina);
			tencentAuthView = (TextView) findViewById(R.id.tv_setting_authorize_tecent);
			refreshAuthStatus();
			shareLayout.setVisibility(View.VISIBLE);
			break;

		case 3:
			setTitleBar(BaseActivity.ActionButton.BACKBUTTON.setText("返回"),
					BaseActivity.ActionButton.CONFIRM.setText("确定"));
			shareLayout.setVisibility(View.GONE);
			updatePwdLayout = (LinearLayout) findViewById(R.id.ll_setting_updatepwd);
			updatePwdLayout.setVisibility(View.VISIBLE);
			oldPwdEdit = (EditText) findViewById(R.id.et_setting_oldpwd);
			newPwdEdit = (EditText) findViewById(R.id.et_setting_newpwd);
			renewPwdEdit = (EditText) findViewById(R.id.et_setting_renewpwd);
			break;
		}
	}

	@Override
	public void bindListeners() {
		// Only the share panel assigns these layouts, so the null checks skip listener binding for
		// types 1 and 3.
		if (sinaLayout != null) {
			sinaLayout.setOnClickListener(this);
		}
		if (tencentLayout != null) {
			tencentLayout.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finishWithResult();
			break;

		case R.id.bt_back:
			finishWithResult();
			break;
		// A click on this id validates the password form through submitPassword.
		case R.id.activity_fans_city_bt_add:
			submitPassword();
			break;

		case R.id.rl_tengxun:
			String tencentToken = Util.getSharePersistent(this, "ACCESS_TOKEN");
			// A stored non-empty token means the account is already authorized, so the tap asks to
			// cancel with flag 1; otherwise authorization starts.
			if (tencentToken != null && !"".equals(tencentToken)) {
				confirmCancelAuth(tencentAuthView, 1);
			} else {
				startAuthorize(tencentAuthView);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Request code 1 comes from the Authorize activity; the label is refreshed only when
			// it reports RESULT_OK.
			if (resultCode == RESULT_OK) {
				refreshAuthStatus();
			}
			break;
		default:
			break;
		}
	}

	private void submitPassword() {
		String oldPassword = oldPwdEdit.getText().toString();
		String newPassword = newPwdEdit.getText().toString();
		String newPassword_re = renewPwdEdit.getText().toString();
		// Checks run in order and only the first failure is shown: every field must be non-empty,
		// the new password must be 6 to 16 characters inclusive, and the two entries must match.
		// For example, a 5-character new password is rejected before the match check.
		if (TextUtils.isEmpty(oldPassword)) {
			ToastUtil.show(MyApplication.getAppContext(), "请输入原密码");
		} else if (TextUtils.isEmpty(newPassword)) {
			ToastUtil.show(MyApplication.getAppContext(), "请输入新密码");
		} else if (TextUtils.isEmpty(newPassword_re)) {
			ToastUtil.show(MyApplication.getAppContext(), "请再次输入新密码");
		} else if (newPassword.length() < 6 || newPassword.length() > 16) {
			ToastUtil.show(MyApplication.getAppContext(), "密码长度在6-16位之间");
		} else if (!newPassword.equals(newPassword_re)) {
			ToastUtil.show(MyApplication.getAppContext(), "两次新密码输入不一致");
		} else {
			changePassword(oldPassword, newPassword);
		}
	}

	/**
	 * 提交修改密码
	 */
	private void changePassword(String oldPassword, String newPassword) {
		new ChangePasswordTask(this).executeIfOnline(new String[] { oldPassword, newPassword });
	}

	/**
	 * 将私信设置结果返回
	 */
	final void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("sixinflag", sixinState);
		// SettingActivity.onActivityResult reads "sixinflag" under its request code 2 to update
		// its own flag.
		setResult(1, intent);
		ActivityStack.getInstance().finishActivity(this);
		SettingItemActivity.this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	/**
	 * 刷新授权信息
	 */
	private void refreshAuthStatus() {
		String tencentToken = Util.getSharePersistent(this, "ACCESS_TOKEN");
		if (tencentToken != null && !"".equals(tencentToken)) {
			// Opaque ARGB colors mark the authorized and unauthorized states; clearAuthorize uses
			// the same unauthorized color and text.
			tencentAuthView.setTextColor(0xff35c996);
			tencentAuthView.setText("已授权");
		} else {// 未授权
			tencentAuthView.setTextColor(0xffcdcdcd);
			tencentAuthView.setText("未授权");
		}
	}

	/**
	 * 进行授权
	 */
	private void startAuthorize(TextView t) {
		// The label is refreshed later from onActivityResult, once Authorize returns under request
		// code 1.
		startActivityForResult(new Intent(this, Authorize.class), 1);
	}

	final void clearAuthorize(TextView t) {
		// Clears the SDK's persisted share values through Util, then marks the given label
		// unauthorized.
		Util.clearSharePersistent(this);
		t.setTextColor(0xffcdcdcd);
		t.setText("未授权");
	}

	private void confirmCancelAuth(TextView t, int flag) {
		// The positive button, labelled 取消, gets only EmptyDialogListener. The negative button,
		// labelled 确定, gets DialogActionListener with the flag and the label to act on.
		new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("是否取消授权？").setPositiveButton("取消", new EmptyDialogListener(this))
				.setNegativeButton("确定", new DialogActionListener(this, flag, t)).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back returns the private-message result in the same way as the title buttons; other keys
		// get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
