/*
 * Registration screen that collects email, password, repeated password and nickname, validates
 * them in a fixed order and submits them through RegisterTask. Other buttons open the terms,
 * privacy or enterprise pages in WebClauseActivity, or start the personal registration flow.
 * bindListeners relies on the views found in initViews, and onClick dispatches by view id. Both
 * the back key and goBack may reopen LoginActivity, depending on the "where" extra, before closing
 * the tracked activities and this one.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.DataHelper;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.MaxLengthWatcher;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.LoginActivity;
import com.lordaria.yiaclient.activity.WebClauseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {
	Context appContext;
	MyApplication app;
	private TextView clauseUserText;
	private TextView clausePrivacyText;
	private EditText emailEdit;
	private EditText passwordEdit;
	private EditText repasswordEdit;
	private EditText nicknameEdit;
	private Button registerButton;
	 private Button personalButton ;
	 private Button enterpriseButton ;
	CheckBox agreeCheck;
	DataHelper userEngine;
	ActorApi actorApi;
	 /**
	  * Value of the "where" extra, 0 when absent; values 102 and 103 make goBack skip reopening
	  * the login screen.
	  */
	 int source;

	String userId;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_register);
		appContext = getApplicationContext();
		// Used to register this activity on the personal path and to finish the tracked activities
		// on back.
		app=(MyApplication)appContext;
		showTitle("注册");
		emailEdit = (EditText) findViewById(R.id.register_email_edit);
		passwordEdit = (EditText) findViewById(R.id.register_pass_edit);
		repasswordEdit = (EditText) findViewById(R.id.register_repass_edit);
		nicknameEdit = (EditText) findViewById(R.id.register_ncname_edit);
		clauseUserText = (TextView) findViewById(R.id.clause_text_1a);
		clausePrivacyText = (TextView) findViewById(R.id.clause_text_privacy);
		agreeCheck = (CheckBox) findViewById(R.id.register_check);
		
		registerButton=(Button)findViewById(R.id.register_btn_go);
		 personalButton = (Button) this.findViewById(R.id.activity_register_button_yiren);
		 enterpriseButton = (Button) this.findViewById(R.id.activity_register_button_qiye);
		
		 source = getIntent().getIntExtra("where", 0);
	}

	@Override
	public void bindListeners() {
		clauseUserText.setOnClickListener(this);
		clausePrivacyText.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		 personalButton.setOnClickListener(this);
		 enterpriseButton.setOnClickListener(this);
		agreeCheck.setOnCheckedChangeListener(new RegisterCheckListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			goBack();
			break;
		case R.id.register_btn_go:
			doRegister();
			break;
		// Both clause links open the same web activity and differ only in the page address passed
		// under messUrl.
		case R.id.clause_text_1a:
			Intent intent=new Intent(this,WebClauseActivity.class);
			intent.putExtra("messUrl", "http://app.example/Apps/terms");
			startActivity(intent);			
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.clause_text_privacy:
			Intent iprivacy=new Intent(this,WebClauseActivity.class);
			iprivacy.putExtra("messUrl", "http://app.example/Apps/privacy");
			startActivity(iprivacy);			
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;

		 case R.id.activity_register_button_yiren://个人
	        // Registers this activity with the application before it starts the first personal
	        // registration step.
	        app.addActivity(this);
	        startActivity(new Intent(RegisterActivity.this, YirenRegistSetupOneActivity.class));
	        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	        break;

		 case R.id.activity_register_button_qiye://企业
			 Intent qiyeintent=new Intent(this,WebClauseActivity.class);
			 qiyeintent.putExtra("messUrl", "http://app.example/UserCo/reg");
			 startActivity(qiyeintent);
			 overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			 break;

		default:
			break;
		}
	}

	private void goBack() {
		// For example, a source of 0 (no extra) starts LoginActivity first, while 102 or 103 only
		// closes screens.
		if (source != 102 && source != 103) {
			TimeFormatter.startActivity(this, LoginActivity.class);
		}
		app.finishActivities();
		overridePendingTransition(R.anim.tran_pre_in,
				R.anim.tran_pre_out);
		ActivityStack.getInstance().finishActivity(this);
	}

	private void doRegister() {
		String email = emailEdit.getText().toString();
		String pass = passwordEdit.getText().toString();
		String repass = repasswordEdit.getText().toString();
		String ncname = nicknameEdit.getText().toString();

		// Nickname length comes from MaxLengthWatcher.getLength, not String.length, and must be
		// between 2 and 15 inclusive.
		MaxLengthWatcher maxLengthWatcher = new MaxLengthWatcher();
		long nlen = maxLengthWatcher.getLength(ncname);
		Pattern regex = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher matcher = regex.matcher(email);
		// Logged before any check, so it also runs for an empty email.
		LogUtil.log("aa", matcher.matches());
		// Checks run in order and only the first failure is shown: empty fields, then email
		// format, password length, match, nickname length and agreement. Empty email and password
		// together show only the email prompt.
		if (TextUtils.isEmpty(email)) {
			ToastUtil.show(this, "请输入邮箱");
		} else if (TextUtils.isEmpty(pass)) {
			ToastUtil.show(this, "请输入密码");
		} else if (TextUtils.isEmpty(repass)) {
			ToastUtil.show(this, "请再次输入密码");
		} else if (TextUtils.isEmpty(ncname)) { 
			ToastUtil.show(this, "请输入昵称");
		} else if (!matcher.matches()) {
			ToastUtil.show(this, "邮箱格式不正确");
		} else if (pass.length() < 6 || pass.length() > 16) {
			ToastUtil.show(this, "密码长度在6-16位之间");
		} else if (!pass.equals(repass)) {
			ToastUtil.show(this, "两次密码输入不一致");
		} else if (nlen < 2 || nlen > 15) {
			ToastUtil.show(this, "昵称长度在4-30占位符之间");
		} else if (!agreeCheck.isChecked()) {
			ToastUtil.show(this, "请阅读并同意示例网用户使用条款");
		} else {
			// Reached only when every check passes; the repeated password is compared but not
			// sent.
			RegisterBean bean = new RegisterBean();
			bean.setAsname(ncname);
			bean.setEmail(email);
			bean.setUpass(pass);
			submitRegister(bean);
		}
	}

	private void submitRegister(RegisterBean bean) {
		// The bean is wrapped in a one-element array as the task's argument.
		new RegisterTask(this).executeIfOnline(new RegisterBean[]{bean});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed through goBack, so the default back handling does
		// not also run.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
