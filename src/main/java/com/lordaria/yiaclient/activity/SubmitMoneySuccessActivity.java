/*
 * Shows a completed withdrawal: the amount from the "money" extra, and the bank name, card tail
 * number and bank logo from the BankCardBean "bean" extra. The back layout, the submit button and
 * the hardware back key all reopen WalletActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.BankCardBean;
import com.lordaria.client.util.ImageLoadUtil;
import com.lordaria.yiaclient.activity.personalpage.wallet.WalletActivity;

public class SubmitMoneySuccessActivity extends BaseActivity {
	
	private BankCardBean bankCard;
	/**
	 * The "0" default is overwritten by getStringExtra, which returns null when the extra is
	 * absent.
	 */
	private String money = "0";
	private TextView bankNameText;
	private TextView bankIdText;
	private TextView residueMoneyText;
	private TextView titleText;
	private RelativeLayout backLayout;
	private Button submitButton;
	private ImageView bankImage;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_submit_money_success);
		money = getIntent().getStringExtra("money");
		bankNameText = (TextView) findViewById(R.id.textView_submit_bankName);
		bankIdText = (TextView) findViewById(R.id.textView_submit_bankID);
		residueMoneyText = (TextView) findViewById(R.id.textView_submit_residuemoney);
		titleText = (TextView) findViewById(R.id.tv_title);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		submitButton  = (Button) findViewById(R.id.button_submit_extractNext);
		bankImage  = (ImageView) findViewById(R.id.imageView_submit_BankImage);
		
		titleText.setText("提现详情");
		residueMoneyText.setText("¥"+money);
		// The "bean" extra must be present; every line below dereferences it.
		bankCard = (BankCardBean) getIntent().getSerializableExtra("bean");
		// The image address is a fixed static-host prefix followed by the card's getBmpUrl value.
		ImageLoadUtil.getInstance().displayImage("http://static.example/"+bankCard.getBmpUrl(), bankImage);
		bankNameText.setText(bankCard.getBkname());
		bankIdText.setText("尾号  " + bankCard.getTailnum());
	}

	@Override
	public void bindListeners() {
		submitButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}
	 
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		// Both ids fall through to the same branch, so back and "next" behave the same.
		case R.id.rl_back:
		case R.id.button_submit_extractNext:
			Intent intent = new Intent(SubmitMoneySuccessActivity.this,WalletActivity.class);
			// CLEAR_TOP brings back an existing WalletActivity in the task and clears the
			// activities above it, including this one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}

	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 Intent intent = new Intent(SubmitMoneySuccessActivity.this,WalletActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
		 }
		 // super.onKeyDown still runs after WalletActivity is launched, so default back handling
		 // also happens.
		 return super.onKeyDown(keyCode, event);

	}

}
