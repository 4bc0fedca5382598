/*
 * Asks for the login password to unbind a bank card. It reads the card id and tail number from the
 * intent, checks that the password is not empty and that a network is available, then runs
 * UnBindCardTask with the card id, tail number and password in that order.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.WalletService;
import com.lordaria.client.util.NetworkUtil;

public class UnBindCardActivity extends BaseActivity {

	// 上下文
	Context context;
	// 卡号结尾
	private String tailNumber;
	// 银行卡Id
	private String bankCardId;
	/********************* view ***********************/
	// 完成按钮
	private Button confirmButton;
	// 密码
	private EditText passwordInput;
	/********************* api **********************/
	// 钱包操作对象
	WalletService walletService;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_input_password);
		this.showTitle("请输入密码");
		// 上下文
		context = getApplicationContext();
		Intent intent = this.getIntent();
		// 银行卡尾号
		tailNumber = intent.getStringExtra("tailnum");
		// 银行卡id
		bankCardId = intent.getStringExtra("bkid");
		// 确认按钮
		this.confirmButton = (Button) this.findViewById(R.id.button_finish);
		// 密码
		passwordInput = (EditText) this.findViewById(R.id.et_password);
		// 初始化钱包操作对象
		walletService = new WalletService(this.getApplicationContext());
	}

	@Override
	public void bindListeners() {
		confirmButton.setOnClickListener(this);
		// The password field also sends clicks to onClick, where they fall through to the default
		// case.
		passwordInput.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, before the password check.
		super.onClick(v);
		int viewId = v.getId();
		switch (viewId) {
		// 完成按钮
		case R.id.button_finish:
			// The password is trimmed, so input made only of spaces counts as empty and stops here
			// with a toast.
			String password = this.passwordInput.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(this.context, "请输入登录密码", Toast.LENGTH_LONG)
						.show();
				return;
			} else {
				unbindCard(password);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 解绑银行卡
	 * 
	 * @param psd
	 *            登录密码
	 */
	private void unbindCard(final String psd) {
		if (!NetworkUtil.isNetworkAvailable(UnBindCardActivity.this)) {
			Toast.makeText(UnBindCardActivity.this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			// The task reads its arguments by position, so this order must match what
			// UnBindCardTask expects.
			new UnBindCardTask(this).execute(new String[] { bankCardId, tailNumber, psd });
		}
	}
}
