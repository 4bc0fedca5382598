/*
 * Shows the outcome of a recharge or payment using only the launching intent's extras. "result"
 * chooses the success or failure layout. On success, "type" 1, 2 or 3 names the payment method,
 * "IsDashang" relabels the screen as a tip, and the amount comes from the int "money" or, if that
 * reads as 0, from a string "money".
 */
package com.lordaria.yiaclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;

public class RechargeSuccessActivity extends BaseActivity {

	private TextView moneyText,typeText,titleText,successText;//充值金额、充值类型、标题、成功提示
	private LinearLayout successLayout,failLayout;//充值成功失败布局
	private RelativeLayout backLayout;
	@Override
	public void initViews() {
		setContentView(R.layout.activity_recharge_success);
		successLayout=(LinearLayout) findViewById(R.id.linearlayout_recharge_success);
		failLayout=(LinearLayout) findViewById(R.id.linearlayour_recharge_fail);
		typeText=(TextView) findViewById(R.id.textview_recharge_type);
		moneyText=(TextView) findViewById(R.id.textview_recharge_money);
		backLayout=(RelativeLayout) findViewById(R.id.rl_back);
		titleText = (TextView) findViewById(R.id.tv_title);
		successText=(TextView) findViewById(R.id.textview_recharge_success);
		titleText.setText("充值详情");
		Bundle bundle=getIntent().getExtras();
		// A missing "result" reads as false and shows the failure layout.
		boolean resultFlag=bundle.getBoolean("result");
		boolean isDonate=bundle.getBoolean("IsDashang",false);
		if(resultFlag){
			successLayout.setVisibility(View.VISIBLE);
			int type=bundle.getInt("type");
			// getInt gives 0 when "money" is absent or not an int, which sends the code to the
			// string form below.
			int money=bundle.getInt("money",0);
			// A type outside 1..3 leaves the method text as laid out.
			if(type==1){
				typeText.setText("支付宝支付");
			}else if(type==2){
				typeText.setText("微信支付");
			}else if(type==3){
				typeText.setText("余额支付");	
			}
			// Tip mode changes the success text, the title and both field captions.
			if(isDonate){
				successText.setText("打赏成功");
				titleText.setText("打赏详情");
				((TextView) findViewById(R.id.tv_recharge_type)).setText("打赏方式");
				((TextView) findViewById(R.id.tv_recharge_money)).setText("打赏金额");
			}
			if(money!=0){
				moneyText.setText(""+money);
			}else{
				String moneyString=bundle.getString("money");
				moneyText.setText(moneyString);
			}
		}else{
			// The failure path sets nothing else on the screen.
			failLayout.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void bindListeners() {
		backLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch(view.getId()){
		case R.id.rl_back:
			finish();
			break;
		}
	}
}
