/*
 * Shows a tag-payment result from intent extras. "result" picks the success or the failure layout.
 * On success, "isFirst" chooses between showing the paid amount from "money" and a fixed message
 * that the tag was added. The title-bar back button and the hardware back key both start
 * AuthenticationActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yia.yiayule.R;

/**
 * 标签支付结果
 */
public class LablePayResultActivity extends NewBaseActivity {

	private LinearLayout paySuccessLayout;
	private LinearLayout payFailLayout;
	private TextView moneyText;
	private LinearLayout payInfoLayout;
	private TextView payInfoText;

	/**
	 * Read from "isFirst" only when payment succeeded; otherwise it stays false.
	 */
	private boolean firstTime;

	@Override
	public int getLayoutId() {
		return R.layout.lablepay_result_activity;
	}

	@Override
	public void initBundle(Bundle savedInstanceState) {
	}

	@Override
	public void initVariables() {
	}

	@Override
	public void initViews() {
		paySuccessLayout = (LinearLayout) findViewById(R.id.ll_pay_success);
		payFailLayout = (LinearLayout) findViewById(R.id.ll_pay_fail);
		moneyText = (TextView) findViewById(R.id.tv_money);
		payInfoLayout = (LinearLayout) findViewById(R.id.ll_pay_info);
		payInfoText = (TextView) findViewById(R.id.tv_pay_info);
		titleText.setText("艺人认证");
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void loadData() {
		Bundle extras = getIntent().getExtras();
		// A missing "result" extra reads as false, so the failure layout is shown.
		boolean result = extras.getBoolean("result");

		if (result) {
			firstTime = extras.getBoolean("isFirst", false);
			if (firstTime) {
				String money = extras.getString("money");
				paySuccessLayout.setVisibility(View.VISIBLE);
				// With no amount, the whole info row is hidden; otherwise the 元 unit is appended,
				// so "30" shows as "30元".
				if (TextUtils.isEmpty(money)) {
					payInfoLayout.setVisibility(View.GONE);
				} else {
					moneyText.setText(money + "元");
				}

			} else {
				paySuccessLayout.setVisibility(View.VISIBLE);
				payInfoText.setText("添加身份标签成功");
				payInfoLayout.setVisibility(View.GONE);
			}
		} else {
			payFailLayout.setVisibility(View.VISIBLE);
			paySuccessLayout.setVisibility(View.GONE);
			payInfoLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void afterInit() {

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.new_title_back_layout:
			intent = new Intent(LablePayResultActivity.this,
					AuthenticationActivity.class);
			// CLEAR_TOP brings back an existing AuthenticationActivity in the task, finishing the
			// activities above it instead of stacking another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕获返回键按下的事件
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent;
			intent = new Intent(LablePayResultActivity.this,
					AuthenticationActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		// After AuthenticationActivity is started, the key still goes to super, which handles back
		// for this activity as usual.
		return super.onKeyDown(keyCode, event);
	}

}
