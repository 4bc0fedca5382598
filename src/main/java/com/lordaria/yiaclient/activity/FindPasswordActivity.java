/*
 * Runs the first step of password recovery: the user enters a phone number and the text of an
 * image check code, and the pair is sent to UserEngine.checkImageCode. CheckCodeThread fetches the
 * check-code image and delivers it to CheckCodeHandler, which the constructor creates and which
 * holds the activity only weakly. Tapping the image fetches a new one, the delete view clears the
 * phone field, and the commit button validates the input before sending. Views are filled by
 * xUtils injection in initViews, so they can be used only after that call.
 */
package com.lordaria.yiaclient.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yia.yiayule.R;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

import java.lang.ref.WeakReference;

public class FindPasswordActivity extends BaseActivity {

	@ViewInject(R.id.et_phone)
	EditText phoneEdit;
	@ViewInject(R.id.et_checkcode)
	EditText checkCodeEdit;
	@ViewInject(R.id.btn_commit)
	Button commitButton;
	@ViewInject(R.id.iv_checkcode)
	private ImageView checkCodeView;
	@ViewInject(R.id.view_delete)
	View deleteView;

	UserEngine passwordService;

	String phone;
	String checkCode;

	CheckCodeHandler handler;

	public FindPasswordActivity() {
		// The handler is built in the constructor, before any view exists, and touches views only
		// when a message arrives.
		handler = new CheckCodeHandler(this);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.findpassword_activity);

		// Injection has to run after setContentView so the annotated fields find their views.
		ViewUtils.inject(this);
		showTitle("找回密码");

		passwordService = new UserEngine(MyApplication.getAppContext());

        // The first image is requested right away; the two text watchers each receive this
        // activity.
        loadCheckCode();

        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

        checkCodeEdit.addTextChangedListener(new CheckCodeTextWatcher(this));

	}

	private void loadCheckCode() {
		new CheckCodeThread(this).start();
	}

	@Override
	public void bindListeners() {
		checkCodeView.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		deleteView.setOnClickListener(this);
	}

	private void submit() {
		// Both inputs are trimmed at their ends only.
		checkCode = checkCodeEdit.getText().toString().trim();
		phone = phoneEdit.getText().toString().trim();
		// Checks run in order: empty phone, phone not exactly 11 characters, empty code, and only
		// the first failure is shown. A 10-character number gets the combined "phone or code
		// wrong" message even when the code is fine.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showMessage(MyApplication.getAppContext(), "请输入手机号");
		} else if (phone.length() != 11) {
			ToastUtil.showMessage(MyApplication.getAppContext(), "手机号或验证码错误，请重新输入");
		} else if (TextUtils.isEmpty(checkCode)) {
			ToastUtil.showMessage(MyApplication.getAppContext(), "请输入验证码");
		} else {
			requestCode();
		}
	}

	private void requestCode() {
        // The progress dialog cannot be dismissed by touching outside it, and both the response
        // and the error listener receive it along with this activity.
        final ProgressDialog dialog = new ProgressDialog(FindPasswordActivity.this);
        dialog.setMessage("正在获取验证码。。。");
        dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		passwordService.checkImageCode(phone, checkCode, new CheckCodeResponseListener(this, dialog),
				new CheckCodeErrorListener(this, dialog), "FindPasswordActivity");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_commit:
			submit();
			break;
		case R.id.iv_checkcode:
			loadCheckCode();
			break;
		case R.id.view_delete:
			phoneEdit.setText("");
			break;
		default:
			break;
		}
	}

	static class CheckCodeHandler extends Handler {

		private WeakReference<FindPasswordActivity> activityRef;
		private FindPasswordActivity activity;

		public CheckCodeHandler(FindPasswordActivity activity) {
			super();
			activityRef = new WeakReference<FindPasswordActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			FindPasswordActivity activity = activityRef.get();
			// A message that arrives after the activity is gone or finishing is ignored.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			// A non-null obj is the new bitmap, and the typed code is cleared because it belonged
			// to the previous image. A null obj means the fetch failed, so a network error toast
			// and a failure image are shown.
			if (msg.obj != null) {
                activity.checkCodeView.setImageBitmap((Bitmap) msg.obj);
                activity.checkCodeEdit.setText("");
			} else {
                ToastUtil.showResource(activity, R.string.net_error);
                activity.checkCodeView
			            .setImageResource(R.drawable.img_check_fail);
			}
		}
	}
}
