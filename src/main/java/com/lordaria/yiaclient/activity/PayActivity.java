/*
 * Hosts InvitationPayFragment for a payment and reacts to its outcome. onCreate registers
 * payReceiver for the local wxpay status broadcast and passes the launching intent's extras to the
 * fragment as its arguments. onDestroy unregisters the receiver, so registration and removal match
 * the activity's lifetime. onActivityResult switches on the result code: one code shows a success
 * toast, sets result 411 for the caller and finishes; another shows a cancel toast and keeps the
 * screen open.
 */
package com.lordaria.yiaclient.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.FragmentActivity;

import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.fragement.InvitationPayFragment;

public class PayActivity extends FragmentActivity {

	/**
	 * Created with the activity so that the same instance is registered in onCreate and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver payReceiver = new PayResultReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		IntentFilter filter = new IntentFilter("com.yia.yiayule.wxpay.status");
		LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver, filter);
		Bundle bundle = getIntent().getExtras();
		InvitationPayFragment fragment = new InvitationPayFragment();
		fragment.setArguments(bundle);
		// replace swaps out any fragment already in fl_content.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode, so any request that returns these codes is
		// handled here; other codes are ignored.
		switch (resultCode) {
		case 1212:
			ToastUtil.showMessage(MyApplication.getAppContext(), "支付成功");
			setResult(411);
			finish();
			break;
		case 2323:
			ToastUtil.showMessage(MyApplication.getAppContext(), "支付取消");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);
	}
}
