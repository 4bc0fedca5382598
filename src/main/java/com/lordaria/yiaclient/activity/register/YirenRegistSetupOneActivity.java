/*
 * Collects a phone number, password and verification code on the first registration screen, checks
 * them locally and hands network work to PhoneCheckTask and SetupOneRegisterTask. Clicks arrive in
 * onClick, which routes to requestCode to ask for a code and to submitRegister to register; both
 * run the same checks in the same order before anything is sent. goToStepThree forwards the
 * entered phone and code to YirenRegistSetupThreeActivity. A receiver for the kill-all-register
 * broadcast, which the later steps send, is registered in initViews and removed in onDestroy, and
 * CountdownHandler rewrites the code button text from the shared countdown field.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.DataHelper;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.WebClauseActivity;

import java.lang.ref.WeakReference;

public class YirenRegistSetupOneActivity extends BaseActivity {
	private TextView serviceClauseText, privacyClauseText;
	private EditText phoneEdit, passwordEdit, codeEdit;
	private Button registerButton;
	CheckBox agreeCheck;
	TextView getCodeButton;
	DataHelper userEngine;
	Context context;
	MyApplication app;
	/**
	 * Registered in initViews and unregistered in onDestroy; the two must stay paired, because
	 * unregistering a receiver that was never registered throws IllegalArgumentException.
	 */
	private BroadcastReceiver exitReceiver = new SetupOneFinishReceiver(this);

	@Override
	public void initViews()
	{
		setContentView(R.layout.activity_register_phone__yiren_guide_one);
		showTitle("注册");
		// This action string must match the one step three broadcasts, or this receiver is never
		// notified.
		IntentFilter filter = new IntentFilter("com.lordaria.client.killAllRegistPage");
		registerReceiver(exitReceiver, filter);
		phoneEdit = (EditText) findViewById(R.id.register_phone_edit);
		passwordEdit = (EditText) findViewById(R.id.register_password_edit);
		codeEdit = (EditText) findViewById(R.id.register_code_edit);
		serviceClauseText = (TextView) findViewById(R.id.clause_text_1a);
		privacyClauseText = (TextView) findViewById(R.id.clause_text_privacy);
		getCodeButton = (TextView) findViewById(R.id.textview_getverification_code);
		agreeCheck = (CheckBox) findViewById(R.id.register_check);
		registerButton = (Button) findViewById(R.id.register_btn_go);
		context = getApplicationContext();
		// The cast assumes the application object is a MyApplication; any other Application class
		// throws ClassCastException here.
		app = (MyApplication) context;
	}

	@Override
	public void bindListeners()
	{
		serviceClauseText.setOnClickListener(this);
		privacyClauseText.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		agreeCheck.setOnCheckedChangeListener(new AgreementCheckListener(this));
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			// bindListeners does not attach this activity to rl_back, so this case runs only if
			// some other code routes that view's click here.
			case R.id.rl_back:
				goBack();
				break;

			/*点击 注册 按钮进行第一步注册请求*/
			case R.id.register_btn_go:
				submitRegister();
				break;

			/*点击服务条款以网页形式呈现*/
			case R.id.clause_text_1a:
				// The two clause cases open the same WebClauseActivity and differ only in the page
				// address passed under the messUrl extra.
				Intent intent1a = new Intent(this, WebClauseActivity.class);
				intent1a.putExtra("messUrl", "http://docs.example/Apps/clausea"); // 将要加载的网页的地址
				startActivity(intent1a);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;

			/*点击隐私条款以网页形式呈现*/
			case R.id.clause_text_privacy:
				Intent intentPrivacy = new Intent(this, WebClauseActivity.class);
				intentPrivacy.putExtra("messUrl", "http://docs.example/Apps/clauseb"); // 将要加载的网页的地址
				startActivity(intentPrivacy);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			
			/*点击验证码按钮进行请求验证码*/
			case R.id.textview_getverification_code:
				requestCode();
				break;
		}
	}

	private void goBack()
	{
		ActivityStack.getInstance().finishActivity(this);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	/**
	 * Checks stop at the first failure with a single hint: empty phone, empty password, password
	 * length, then the unticked agreement box. For example, a five-character password gets the
	 * length hint and no code is requested. The code field is not read here.
	 */
	private void requestCode() {
        String phone, pwd;
        phone = phoneEdit.getText().toString();
        pwd = passwordEdit.getText().toString();
		if(TextUtils.isEmpty(phone)) {
			ToastUtil.showHint(this, "请输入手机号码");
		} else if(TextUtils.isEmpty(pwd)) {
			ToastUtil.showHint(this, "请输入密码");
		} else if(pwd.length() < 6 || pwd.length() > 16) {
			ToastUtil.showHint(this, "密码长度在6-16位之间");
		} else if(!agreeCheck.isChecked()) {
			ToastUtil.showHint(this, "请阅读并同意Acme网用户使用条款");
		} else {
			sendVerificationCode(phone);
		}
    }

    final void goToStepThree() {
        // Reads the fields at call time, untrimmed, not the values checked earlier, and passes
        // them under the phone and code extras that step three's initViews reads back.
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        Intent intent = new Intent(YirenRegistSetupOneActivity.this, YirenRegistSetupThreeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

	/**
	 * Repeats requestCode's four checks in the same order and adds a fifth for the code. Only the
	 * code is trimmed, so a code of spaces counts as empty, while a password of spaces passes if
	 * its length fits.
	 */
	private void submitRegister() {
		String phone = phoneEdit.getText().toString();
        String pwd = passwordEdit.getText().toString();
		String code = codeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showHint(this, "请输入手机号码");
		} else if (TextUtils.isEmpty(pwd)) {
			ToastUtil.showHint(this, "请输入密码");
		} else if (pwd.length() < 6 || pwd.length() > 16) {
			ToastUtil.showHint(this, "密码长度在6-16位之间");
		} else if (!agreeCheck.isChecked()) {
			ToastUtil.showHint(this, "请阅读并同意Acme网用户使用条款");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showHint(this, "请输入验证码");
        } else {
            register(phone, code, pwd);
		}
	}

	private void sendVerificationCode(String phone) {
		// Without a network only a toast is shown and no task starts.
		if (NetworkUtil.isNetworkAvailable(MyApplication.getAppContext())) {
			new PhoneCheckTask(this).execute(phone);
		} else {
			ToastUtil.showToastRes(MyApplication.getAppContext(), R.string.net_error);
		}
	}

    private void register(String phone, String code, String pwd) {
        // The task receives its arguments in the order phone, code, password.
        new SetupOneRegisterTask(this).execute(phone, code, pwd);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = true;
		// Back is consumed after goBack and true is returned, so the default back handling does
		// not also run; other keys fall through to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	/**
	 * Holds the activity through a WeakReference so that a queued message does not keep a
	 * destroyed activity alive; once the activity is collected, messages are dropped.
	 */
	static class CountdownHandler extends Handler
	{
		WeakReference<YirenRegistSetupOneActivity> activityRef;
		YirenRegistSetupOneActivity activity;

		public CountdownHandler(YirenRegistSetupOneActivity activity)
		{
			activityRef = new WeakReference<YirenRegistSetupOneActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			YirenRegistSetupOneActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			// Each message takes one off the countdown. From 60, the first message shows 59
			// seconds and queues the next one a second later; at 0 the button becomes clickable
			// again and shows the can't-receive-code prompt.
			activity.countdown--;
			if (activity.countdown > 0) {
				String codeString = activity.countdown + "秒后重新获取";
				activity.getCodeButton.setText(codeString);
				activity.handler.sendEmptyMessageDelayed(0, 1000);
			} else {
				activity.getCodeButton.setClickable(true);
				activity.getCodeButton.setText("收不到验证码？");
			}
		}
	}

    /**
     * Shared with CountdownHandler, which decrements it once per message.
     */
    int countdown = 60;
    private boolean counting = false;
	/**
	 * Built during field initialization, before initViews runs, with this activity as its weak
	 * target.
	 */
	CountdownHandler handler = new CountdownHandler(this);

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A null token removes every pending message, ending the loop that otherwise re-posts
		// itself each second.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(exitReceiver);
	}
}
