/*
 * Binds a phone number to the account. The user types a phone number and asks for a verification
 * code, which SendCodeTask sends. The number and the code are then submitted through
 * BindPhoneTask. The category comes from the starting intent's "category" extra. countdownSeconds
 * and countdownHandler hold the wait state shown in waitText after a code request.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.LabelService;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.ToastUtil;

/**
 * 绑定手机号码界面
 */
public class BindPhoneActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private TextView titleView;
	private Button commitButton;
	private EditText phoneEdit, codeEdit;

	/**
	 * 获取验证码的button
	 */
	Button getCodeButton;

	/**
	 * 消息服务
	 */
	LabelService smsService;

	/**
	 * 绑定类别
	 */
	String category;

	/**
	 * 验证码发送倒数等待
	 */
	TextView waitText;

	@Override
	public void initViews() {

		setContentView(R.layout.activity_bindphone);

		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("\u7ed1\u5b9a\u624b\u673a\u53f7");

		getCodeButton = (Button) findViewById(R.id.btn_getcheckcode);
		waitText = (TextView) findViewById(R.id.tv_wait);

		phoneEdit = (EditText) findViewById(R.id.et_phone);
		codeEdit = (EditText) findViewById(R.id.et_code);

		commitButton = (Button) findViewById(R.id.btn_commit);

		// category is null if the starting intent has no "category" extra.
		category = getIntent().getStringExtra("category");

		smsService = new LabelService(getApplicationContext());

	}

	@Override
	public void bindListeners() {
		backLayout.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Unlike the bank screen, this handler does not call super.onClick, so the back row is
		// handled here. It closes the screen through ActivityStack and plays the reverse
		// transition.
		switch (v.getId()) {

		case R.id.rl_back:

			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;

		case R.id.btn_commit:

			// 提交绑定
			submitBind();
			break;

		case R.id.btn_getcheckcode:

			// 获取验证码
			String phone = phoneEdit.getText().toString().trim();
			// The number is trimmed before the check, so input made only of spaces counts as empty
			// and no code request is sent.
			if (!TextUtils.isEmpty(phone)) {
				sendCheckCode(phone);
			} else {
				ToastUtil.showShort(getApplicationContext(), "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");

			}
			break;

		}

	}

	/**
	 * 验证码发送倒数计数秒
	 */
	int countdownSeconds = 60;

	Handler countdownHandler = new CountdownHandler(this);

	/**
	 * 提交绑定
	 */
	private void submitBind() {

		String phone = phoneEdit.getText().toString().trim();
		String checkcode = codeEdit.getText().toString().trim();

		// Phone is checked before code, so only one message is shown at a time. With both fields
		// empty, only the phone prompt appears.
		if (TextUtils.isEmpty(phone)) {

			Toast.makeText(getApplicationContext(), "\u8bf7\u8f93\u5165\u624b\u673a\u53f7", Toast.LENGTH_SHORT)
					.show();

		} else if (TextUtils.isEmpty(checkcode)) {

			Toast.makeText(getApplicationContext(), "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801",
					Toast.LENGTH_SHORT).show();

		} else {

			// 提交绑定
			BindPhoneTask bindPhoneTask = new BindPhoneTask(this);
			// The task receives its arguments in the order phone, then code.
			bindPhoneTask.execute(new String[] { phone, checkcode });

		}

	}

	/**
	 * 获取验证码
	 */
	private void sendCheckCode(String phone) {

		SendCodeTask sendCodeTask = new SendCodeTask(this);
		sendCodeTask.execute(new String[] { phone });

	}

}
