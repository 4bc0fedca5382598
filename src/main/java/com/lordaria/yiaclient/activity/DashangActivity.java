/*
 * Tip-amount screen: the user types an amount, and the pay button checks login and the amount
 * before opening DashangDetailActivity with the amount plus the "pid" and "type" taken from the
 * launching intent's extras. Views are bound by xUtils' ViewUtils.inject from the @ViewInject
 * annotations, so inject must run after setContentView and before bindListeners. Every finish,
 * whether from the exit text or the handler, goes through the override that adds a fade
 * transition.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.util.WeakActivityHandler;

public class DashangActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.btn_dashang_pay)
	Button btnPay;

	@ViewInject(R.id.et_dashang_money)
	EditText etMoney;

	@ViewInject(R.id.tv_exit)
	TextView tvExit;

	private int type;

	private String pid;
	
	private String icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_dashang);
		ViewUtils.inject(this);
		// The extras bundle must exist, since getInt is called on it without a null check.
		Bundle bundle = getIntent().getExtras();
		type = bundle.getInt("type");
		pid = bundle.getString("pid");
		icon = bundle.getString("icon");
		bindListeners();
	}

	private void bindListeners() {
		btnPay.setOnClickListener(this);
		tvExit.setOnClickListener(this);
		etMoney.addTextChangedListener(new DashangMoneyWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_exit:
			finish();
			break;
		case R.id.btn_dashang_pay:
			// A user who is not logged in is sent to LoginActivity and nothing else happens; the
			// checks then run empty, parse and positive in that order, each stopping with its own
			// toast.
			if (!AppConfig.isLogin) {
				ToastUtil.startActivity(this, LoginActivity.class);
				return;
			}
			String spend = etMoney.getText().toString().trim();
			if (TextUtils.isEmpty(spend)) {
				ToastUtil.showToast(MyApplication.getAppContext(),
						"请输入打赏金额");
				return;
			}
			float fspend;
			try {
				fspend = Float.parseFloat(spend);
			} catch (NumberFormatException e) {
				ToastUtil.showToast(MyApplication.getAppContext(),
						"无效的金额");
				return;
			}
			if (fspend <= 0) {
				ToastUtil.showToast(MyApplication.getAppContext(),
						"无效的金额");
				return;
			}
			Bundle bundle = new Bundle();
			// The amount is sent as the float's text form, so typing "5" sends "5.0" and "0.50"
			// sends "0.5".
			bundle.putString("money", "" + fspend);
			bundle.putString("pid", pid);
			bundle.putInt("type", type);
			// The bundle travels to the detail screen under the key "info".
			TimeFormatter.startActivityWithExtras(this, DashangDetailActivity.class,
					bundle, "info");
			break;
		default:
			break;
		}
	}

	private ResultHandler handler = new ResultHandler(this);

	/**
	 * On any message it makes the pay button clickable again and closes the screen through the
	 * activity reference held by WeakActivityHandler.
	 */
	static class ResultHandler extends WeakActivityHandler<DashangActivity> {
		public ResultHandler(DashangActivity activity) {
			super(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			activity.btnPay.setClickable(true);
			activity.finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

}
