/*
 * Each onResume starts FetchAuthStatusTask, so the status is fetched again after returning from
 * any verification screen. Taps on the real-name and artist rows branch on authStatus, the
 * enterprise row always opens its screen, and both back paths run through leave.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.LabelService;
import com.lordaria.client.bean.AuthStatusBean;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.home.authentication.EnterpriseCertificationActivity;

/**
 * "My verification": shows the real-name status and leads to the real-name, artist and enterprise
 * verification. Opened with "login" = true at the end of registration, back goes to the home
 * screen.
 */
public class AuthenticationActivity extends BaseActivity {
	LabelService authService;
	AuthStatusBean authStatus;
	private TextView realnameStatusText;
	private LinearLayout realnameLayout, artistLayout, enterpriseLayout;
	/**
	 * Read once from the "login" extra; only leave uses it.
	 */
	private boolean fromRegister;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_authentication);
		setTitleBar("我的认证", true);
		fromRegister = getIntent().getBooleanExtra("login", false);
		realnameStatusText = (TextView) findViewById(R.id.tv_realname_status);
		realnameLayout = (LinearLayout) findViewById(R.id.ll_realname_auth);
		artistLayout = (LinearLayout) findViewById(R.id.ll_artist_auth);
		enterpriseLayout = (LinearLayout) findViewById(R.id.ll_enterprise_auth);
		authService = new LabelService(getApplicationContext());
	}

	@Override
	public void bindListeners() {
		realnameLayout.setOnClickListener(this);
		artistLayout.setOnClickListener(this);
		enterpriseLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		new FetchAuthStatusTask(this).execute(new Void[0]);
	}

	/** "1" verified, "2" under review, anything else not verified. */
	void setAuthenticationStatus(AuthStatusBean status) {
		// Changes only the label text; authStatus, which the click branches read, is not set here.
		if ("1".equals(status.getVrname())) {
			realnameStatusText.setText("已认证");
		} else if ("2".equals(status.getVrname())) {
			realnameStatusText.setText("审核中");
		} else {
			realnameStatusText.setText("未认证");
		}
	}

	/**
	 * While authStatus is still null this is false, so both rows act as they do for an unverified
	 * user.
	 */
	private boolean isVerified() {
		return authStatus != null && "1".equals(authStatus.getVrname());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			leave();
			break;
		case R.id.ll_realname_auth:
			if (isVerified()) {
				ToastUtil.show(this, "您已通过实名认证");
			} else {
				startActivity(new Intent(this, RealnameAuthActivity.class));
			}
			break;
		case R.id.ll_artist_auth:
			// Artist verification needs real-name first: an unverified user goes to real-name
			// verification with "from" set to "yiren".
			if (isVerified()) {
				startActivity(new Intent(this, YirenAuthActivityTwo.class));
			} else {
				startActivity(new Intent(this, RealnameAuthActivity.class).putExtra("from", "yiren"));
			}
			break;
		case R.id.ll_enterprise_auth:
			startActivity(new Intent(this, EnterpriseCertificationActivity.class));
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		leave();
	}

	private void leave() {
		// Registration ends here, so the home screen is started before this screen is removed
		// through ActivityStack.
		if (fromRegister) {
			startActivity(new Intent(this, ClientHomeActivity.class));
		}
		ActivityStack.getInstance().finishActivity(this);
		// The backward transition plays for both the title's back button and the system back key.
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
}
