/*
 * Is the first step of artist registration and collects email, password, repeated password,
 * nickname and terms agreement. submitForm checks the fields in a fixed order and stops at the
 * first failure with a tip. If all checks pass, it hands nickname and email to
 * SetupOneRegisterTask. goToSetupTwo packs the entered values into a RegisterBean and opens step
 * two with it. The two terms links open WebClauseActivity with a document address.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.DataHelper;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.MaxLengthWatcher;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.WebClauseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterYirenGuideSetupOneActivity extends BaseActivity {

	private EditText emailEdit;
	private EditText passwordEdit;
	private EditText repasswordEdit;
	private EditText nicknameEdit;
	private Button registerButton;
	
	private TextView clauseLinkOne;
	private TextView privacyLink;

	//协议
	CheckBox agreeCheckBox;
	MyApplication app;
	//基础对象
	Context context; 
	DataHelper registerHelper;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_register_yiren_guide_one);
		showTitle("艺人注册");
		emailEdit = findViewById(R.id.register_email_edit);
		passwordEdit = findViewById(R.id.register_pass_edit);
		repasswordEdit = findViewById(R.id.register_repass_edit);
		nicknameEdit = findViewById(R.id.register_ncname_edit);
		clauseLinkOne = findViewById(R.id.clause_text_1a);
		privacyLink = findViewById(R.id.clause_text_privacy);
		agreeCheckBox = findViewById(R.id.register_check);
		registerButton = findViewById(R.id.register_btn_go);

		context = getApplicationContext();
		app = (MyApplication) context;
	}

	@Override
	public void bindListeners() {
		clauseLinkOne.setOnClickListener(this);
		privacyLink.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		// The agreement listener receives this activity. submitForm separately reads isChecked()
		// itself.
		agreeCheckBox.setOnCheckedChangeListener(new SetupOneAgreeListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 通过keyCode参数判断是哪一个键被按下了
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumes the back key after closing through the same path as the on-screen back
			// control.
			closeActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			closeActivity();
			break;
		case R.id.register_btn_go:
			submitForm();
			break;
		case R.id.clause_text_1a:
			// The address is passed under the extra key "messUrl". The privacy case below differs
			// only in its address.
			Intent intent1a = new Intent(this, WebClauseActivity.class);
			intent1a.putExtra("messUrl", "http://apps.example/Apps/doca");
			startActivity(intent1a);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.clause_text_privacy:
			Intent intentprivacy = new Intent(this, WebClauseActivity.class);
			intentprivacy.putExtra("messUrl", "http://apps.example/Apps/docb");
			startActivity(intentprivacy);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}

	}

	/**
	 * Shared by the back key and rl_back, so both finish through ActivityStack with the same
	 * reverse transition.
	 */
	private void closeActivity() {
		ActivityStack.getInstance().finishActivity(this);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	/**
	 * Checks run in this order: empty email, password, repeat, nickname; then email format,
	 * password length, password match, nickname length, and finally agreement. Only the first
	 * failing check is reported.
	 */
	private void submitForm() {
		String email = emailEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String repassword = repasswordEdit.getText().toString();
		String nickname = nicknameEdit.getText().toString();
		MaxLengthWatcher watcher = new MaxLengthWatcher();
		long maxLen = 15;
		// The unit of this length comes from MaxLengthWatcher; the accepted range below is 2 to 15
		// in that unit.
		long calculateLength = watcher.calculateLength(nickname);
		Pattern emailPattern = Pattern
				.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher emailMatcher = emailPattern.matcher(email);
		// The match result is logged before any check, even for an empty email.
		LogUtil.log("aa", emailMatcher.matches());
		if (email == null || "".equals(email)) {
			ToastUtil.showTip(this, "请输入邮箱");
			return;
		}
		
		if (password == null || "".equals(password)) {
			ToastUtil.showTip(this, "请输入密码");
			return;
		}
		if (repassword == null || "".equals(repassword)) {
			ToastUtil.showTip(this, "请再次输入密码");
			return;
		}
		
		if (nickname == null || "".equals(nickname)) {
			ToastUtil.showTip(this, "请输入昵称");
			return;
		}

		if (!emailMatcher.matches()) {
			ToastUtil.showTip(this, "邮箱格式不正确");
			return;
		}

		// Both ends are inclusive: "abc12" (5) fails, while "abc123" (6) and 16 characters pass.
		if ((password.length() < 6) || (password.length() > 16)) {
			ToastUtil.showTip(this, "密码长度在6-16位之间");
			return;
		}
		
		if (!password.equals(repassword)) {
			ToastUtil.showTip(this, "两次密码输入不一致");
			return;
		}
		
		if ((calculateLength < 2) || (calculateLength > maxLen)) {
			ToastUtil.showTip(this, "昵称长度在4-30占位符之间");
			return;
		}
		if (!agreeCheckBox.isChecked()) {
			ToastUtil.showTip(this, "请阅读并同意Demo网用户使用条款");
			return;
		}

		// Only nickname and email go to this request; the password is carried forward by
		// goToSetupTwo.
		requestRegister(nickname, email);
	}

	/**
	 * Re-reads the fields when called rather than reusing the values checked in submitForm. The
	 * repeated password is not stored in the bean.
	 */
	final void goToSetupTwo() {
		String email = emailEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String nickname = nicknameEdit.getText().toString();

		RegisterBean bean = new RegisterBean();
		
		bean.setAsname(nickname);
		bean.setEmail(email);
		bean.setUpass(password);
		// Registers this screen with the application before leaving, and this activity is not
		// finished here.
		app.addActivity(this);
		Intent intent = new Intent(this, RegisterYirenGuideSetupTwoActivity.class);
		// Passing the bean as an extra needs RegisterBean to be Serializable or Parcelable; step
		// two reads it under the key "bean".
		intent.putExtra("bean", bean);
		startActivity(intent);
		// 左移+淡出效果
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	private void requestRegister(String nickname, String email) {
		// The argument order is nickname first, then email.
		new SetupOneRegisterTask(this).execute(new String[] { nickname, email });
	}
}
