/*
 * Login screen. initViews inflates the layout, finds the views, hides the soft keyboard and
 * pre-fills the email box from the saved "email" preference, and bindListeners routes each button
 * to onClick. Email/password login checks that both fields are non-empty and then runs LoginTask
 * with them, while register, forgotten password and the Weibo and QQ icons open other screens.
 * Leaving by the title-bar back button, the Back key or onLoginSuccess closes the screen through
 * ActivityStack with the back transition.
 */
package com.lordaria.yiaclient.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.DataHelper;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.register.YirenRegistSetupOneActivity;

public class LoginActivity extends BaseActivity {

	/*** Views */
	private EditText emailEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private ImageView weiboLoginIcon;
	private ImageView qqLoginIcon;
	private Button registerButton;
	private RelativeLayout forgotPasswordLayout;
	
	ProgressDialog progressDialog;
	ActorApi sessionManager;
	String pendingEmail;
	DataHelper loginHelper;

	@Override
	public void bindListeners() {
		loginButton.setOnClickListener(this);
        weiboLoginIcon.setOnClickListener(this);
        qqLoginIcon.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgotPasswordLayout.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		// The layout must be inflated before initData, because its findViewById calls return null
		// otherwise.
		setContentView(R.layout.activity_login);
		initData();
		InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		// Closes any soft keyboard that is open for the email field's window.
		mgr.hideSoftInputFromWindow(emailEdit.getWindowToken(),0);
		// An empty string is used when no email has been saved.
		String email = preferences.getString("email", "");
		emailEdit.setText(email);
	}
	
	private void initData() {
		emailEdit = (EditText) findViewById(R.id.login_email_edit);
		passwordEdit = (EditText) findViewById(R.id.login_pass_edit);
		loginButton = (Button) findViewById(R.id.login_btn_go);
		weiboLoginIcon = (ImageView) findViewById(R.id.login_for_weibo);
		qqLoginIcon = (ImageView) findViewById(R.id.login_for_qq);
		registerButton = (Button) findViewById(R.id.frag_btn_register);
		forgotPasswordLayout = (RelativeLayout) findViewById(R.id.rl_froget_password);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
	        	ActivityStack.getInstance().finishActivity(LoginActivity.this);
	        	overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.login_btn_go:
			attemptLogin();
			break;
		case R.id.frag_btn_register:
			TimeFormatter.startActivity(this, YirenRegistSetupOneActivity.class);
			overridePendingTransition(R.anim.glide_left_in, R.anim.glide_left_out);
			break;
		case R.id.rl_froget_password:
			openFindPassword();
			break;
		case R.id.login_for_weibo:
			openThirdPartyLogin("sina");
			break;
		case R.id.login_for_qq:
			openThirdPartyLogin("qq");
			break;
		}
	}

	private void openFindPassword() {
		if(NetworkUtil.isNetworkAvailable(MyApplication.getAppContext())){
			startActivity(new Intent(MyApplication.getAppContext(),
					FindPasswordActivity.class));
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}else{
			ToastUtil.show(MyApplication.getAppContext(),
					R.string.net_error);
		}
	}

	/**
	 * 验证输入
	 */
	private void attemptLogin() {
		String email = emailEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		
		// Only an empty string is rejected; input made only of spaces still passes.
		if(email == null || "".equals(email)){
			ToastUtil.showMessage(this, "请输入邮箱/手机");
			return;
		}
		
		if(password == null || "".equals(password)){
			ToastUtil.showMessage(this, "请输入密码");
			return;
		}
		doLogin(email,password);
	}

	/**
	 *  账户验证 
	 * @param email
	 * @param password
	 */
	private void doLogin(String email,String password) {
		// LoginTask receives the email both in its constructor and as the first array element.
		LoginTask task = new LoginTask(this,email);
		//参数：邮箱或手机号、密码、标志
		task.executeIfOnline(new String[]{ email, password,"1"});
	}

	final void onLoginSuccess(String name){
		 // Closes the screen the same way the Back key does.
		 ActivityStack.getInstance().finishActivity(LoginActivity.this);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
	
	private void openThirdPartyLogin(String flag){
		Bundle bundle = new Bundle();
		bundle.putString("flag", flag); //存入数据
		bundle.putInt("where", 123);
		TimeFormatter.startActivity(this, LoginWebViewActivity.class,bundle ,"bundle");
		// finish() closes this screen right after starting the web login, so it is not kept
		// beneath it.
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsume = false;
		// Back is consumed after finishing; other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStack.getInstance().finishActivity(LoginActivity.this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			isConsume = true;
		}
		return isConsume;
	}

}
