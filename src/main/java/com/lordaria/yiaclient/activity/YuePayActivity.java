/*
 * Balance-payment screen for an order passed in the intent. The total is shown, and the user's
 * login password is MD5-hashed and encoded with CryptoUtil. It is then put in a JSON map together
 * with the order's yue2pkey, encrypted with EncryptUtil, hex-encoded, and sent through
 * JobApi.payByBalance. The "tag" extra selects one of three endpoints. Back and cancel finish with
 * result 2323. PayResultHandler ends a payment by posting "INVITATION_PROGRESS_FRESH" and
 * finishing with result 1212.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.OrderInfo;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.CryptoUtil;
import com.lordaria.client.util.EncryptUtil;
import com.lordaria.client.util.HexUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.util.WeakActivityHandler;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class YuePayActivity extends Activity implements OnClickListener {

	@ViewInject(R.id.btn_cancle)
	Button cancelButton;
	@ViewInject(R.id.btn_confirm)
	Button confirmButton;
	@ViewInject(R.id.tv_pay_total)
	TextView totalText;
	@ViewInject(R.id.et_password)
	EditText passwordInput;
	private OrderInfo order;
	@ViewInject(R.id.ll_pay)
	LinearLayout payLayout;
	@ViewInject(R.id.ll_retry)
	LinearLayout retryLayout;
	@ViewInject(R.id.btn_retry)
	Button retryButton;
	@ViewInject(R.id.btn_froget_pwd)
	Button forgetPwdButton;
	ProgressDialog progressDialog;
	private String yqlsId;
	String total;
	private boolean isDashang;
	/**
	 * 111 selects the first endpoint and skips reading yqlsid, 222 selects the second, and any
	 * other value selects the third.
	 */
	int tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制为竖屏
		setContentView(R.layout.activity_yue_pay);
		// Must run after setContentView so the annotated fields can be found, and before initData,
		// which writes to totalText.
		ViewUtils.inject(this);

		initData();

		setListeners();
	}

	public void initData() {
		order = (OrderInfo) getIntent().getSerializableExtra("info");
		tag = getIntent().getIntExtra("tag", 0);
		isDashang = getIntent().getBooleanExtra("IsDashang", false);
		if(tag != 111){
			yqlsId = getIntent().getStringExtra("yqlsid");
		}
		total = getIntent().getStringExtra("total");
		// The "total" extra must be a parseable number; for example, "12.50" is displayed as "￥
		// 12.5".
		float t = Float.parseFloat(total);
		totalText.setText("￥ " + t);
		progressDialog = new ProgressDialog(this);
		
	}

	public void setListeners() {
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		forgetPwdButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 按返回键，相当于点击了取消按钮
			setResult(2323);
			this.finish();
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击了取消按钮
		case R.id.btn_cancle:
			// 2323 is the same result code the back key produces, so callers see both as a cancel.
			this.setResult(2323);
			this.finish();
			break;
		// 点击了确认按钮
		case R.id.btn_confirm:
			submitPayment();
			break;
		case R.id.btn_retry:// 重试
			// Clears the rejected password and swaps the retry panel back to the payment form.
			passwordInput.setText("");
			retryLayout.setVisibility(View.GONE);
			payLayout.setVisibility(View.VISIBLE);
			break;
			// 忘记密码
		case R.id.btn_froget_pwd:
			startActivity(new Intent(this, FindPasswordActivity.class));
			break;
		default:
			break;
		}

	}

	/**
	 * 加密登录密码和支付参数后提交余额支付
	 */
	private void submitPayment() {
		String password = passwordInput.getText().toString().trim();
		if(TextUtils.isEmpty(password)) {
			ToastUtil.show(MyApplication.getAppContext(), "请输入登录密码");
		} else {
			JobApi jobApi = new JobApi(MyApplication.getAppContext());
			Map<String, String> params = new HashMap<String, String>();
			// md5Hex gives 32 lowercase hex characters, which are then passed through
			// CryptoUtil.encode.
			String encPass = org.apache.commons.codec.digest.DigestUtils.md5Hex(password);
			params.put("upass", CryptoUtil.encode(encPass));
			params.put("x", order.getYue2pkey());
			String json = JSON.toJSONString(params);
			// The JSON text is encrypted as bytes, and the ciphertext is sent as a hex string.
			String result = HexUtil.toHexString(EncryptUtil.encrypt(json.getBytes()));
			progressDialog.setMessage("支付中。。。");
			progressDialog.show();

			
			String url_app = "";
			if(tag==111){
				url_app = "https://api.example/Userauth/payyue";
			}else if(tag==222){
				url_app = "https://api.example/Tipex/payyue";
			}else{
				url_app = "https://api.example/Jobex2/payyue";
			}
			// yqlsId is still null when tag is 111. The request is tagged "YuePayActivity", and
			// the progress dialog shown above stays up until a handler dismisses it.
			jobApi.payByBalance(order.getOrder_id(), url_app, yqlsId, result, new PayResponseListener(this,jobApi), new PayErrorListener(this), "YuePayActivity");

		}
	}

	/**
	 * Opens the result screen with the outcome, the original total string, type 3 and the
	 * IsDashang flag, then finishes this screen so back does not return to it.
	 */
	final void goToResult(boolean isSuccess) {
		Intent intent;
		Bundle bundle = new Bundle();
		intent = new Intent(YuePayActivity.this,
				RechargeSuccessActivity.class);
		bundle.putBoolean("result", isSuccess);
		bundle.putString("money", total);
		bundle.putInt("type", 3);
		bundle.putBoolean("IsDashang", isDashang);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Treats every message the same way: it dismisses the progress dialog, posts the refresh
	 * event, sets result 1212 and finishes the activity.
	 */
	static class PayResultHandler extends WeakActivityHandler<YuePayActivity>{

		public PayResultHandler(YuePayActivity ref) {
			super(ref);
		}

		@Override
		public void handleMessage(Message msg) {
			activity.progressDialog.dismiss();
					EventBus.getDefault().post(
							"INVITATION_PROGRESS_FRESH");
					activity.setResult(1212);
					activity.finish();
			
		}
	}
	PayResultHandler resultHandler = new PayResultHandler(this);
		
	

}
