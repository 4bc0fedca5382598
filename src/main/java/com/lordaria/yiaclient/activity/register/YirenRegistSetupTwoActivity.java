/*
 * Middle registration step that collects the verification code for a phone and password delivered
 * as a RegisterBean under the bean extra. The commit button trims the code and, if it is
 * non-empty, starts VerifyCodeTask; goToStepThree forwards phone, code and password to
 * YirenRegistSetupThreeActivity. Back, from the key or the rl_back case, shows a confirm dialog
 * instead of leaving, and the resend dialog root is only toggled between visible and gone. Like
 * the other steps, it registers a receiver for the kill-all-register broadcast and removes it in
 * onDestroy.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.BaseActivity;

public class YirenRegistSetupTwoActivity extends BaseActivity {
    private Button commitButton, requestCodeButton;
    private EditText codeEdit;
    private RelativeLayout dialogRoot;
    private ImageView backIcon;
	TextView countdownText;
	String code;
    private RegisterBean registerBean;
	private String phone, pwd;
	private TextView phoneText;
	Context context;
	MyApplication app;
	protected BroadcastReceiver exitReceiver = new SetupTwoFinishReceiver(this);

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(exitReceiver);
	}

	@Override
	public void initViews()
	{
		setContentView(R.layout.activity_register_phone_yiren_guide_two);
		showTitle("填写验证码");
		IntentFilter filter = new IntentFilter("com.lordaria.client.killAllRegistPage");
		registerReceiver(exitReceiver, filter);
        // getExtras returns null when the intent has no extras, and a missing bean makes getPhone
        // throw, so this screen must be started with a RegisterBean under bean.
        registerBean = (RegisterBean) getIntent().getExtras().get("bean");
		phone = registerBean.getPhone();
		pwd = registerBean.getUpass();
		phoneText = (TextView) findViewById(R.id.tv_registphone);
		phoneText.setText(phone);
        commitButton = (Button) findViewById(R.id.btn_regist_commit);
        codeEdit = (EditText) findViewById(R.id.et_regist_checkcode);
		countdownText = (TextView) findViewById(R.id.tv_remaining);
        dialogRoot = (RelativeLayout) findViewById(R.id.include_phone_request_dialog_root);
        backIcon = (ImageView) findViewById(R.id.img_menu_back);
		requestCodeButton = (Button) findViewById(R.id.include_phone_requestcode_button);
		countdownText.setClickable(false);
		context = getApplicationContext();
		app = (MyApplication) context;
	}

	@Override
	public void bindListeners()
	{
		commitButton.setOnClickListener(this);
		backIcon.setOnClickListener(this);
        requestCodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.rl_back:
				showExitConfirm();
				break;

			/*commit the verification code*/
			case R.id.btn_regist_commit:
                String code = codeEdit.getText().toString().trim();
                if(!TextUtils.isEmpty(code)) {
                    // VerifyCodeTask receives the trimmed code twice: once through its constructor
                    // and once among the execute parameters.
                    verifyCode(phone, code);
                } else {
                    ToastUtil.showHint(this, "你还没有输入验证码");
                }
				break;

			case R.id.img_menu_back:
				hideRequestDialog();
				break;

            // Only shows a toast and closes the dialog; no new code request is sent from this
            // case.
            case R.id.include_phone_requestcode_button:
                Toast.makeText(getApplicationContext(), "重新请求验证码", Toast.LENGTH_SHORT).show();
                hideRequestDialog();
                break;

            case R.id.include_phone_cancle_button:
                hideRequestDialog();
                break;
		}
	}

    private void hideRequestDialog() {
        dialogRoot.setVisibility(View.GONE);
    }

    /**
     * Only shows the dialog root; every way of closing it goes through hideRequestDialog.
     */
    public void requestCode(View v) {
        dialogRoot.setVisibility(View.VISIBLE);
    }

    private void verifyCode(String phone, String code) {
        // 进行第二步注册请求
        new VerifyCodeTask(this, code).execute(phone, code, pwd);
    }

    final void goToStepThree() {
        //跳转到填写信息、选头像界面
        Intent intent = new Intent(this, YirenRegistSetupThreeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        // The password is sent too, although step three's initViews reads only phone and code.
        intent.putExtra("pwd", pwd);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue;
		// The back key is consumed and replaced by the confirm dialog; returning true stops the
		// default handling from finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitConfirm();
			retValue = true;
		} else {
			retValue = super.onKeyDown(keyCode, event);
		}
		return retValue;
	}

	private void showExitConfirm()
	{
		// The first button, wait, gets DismissDialogListener, and the second, return, gets
		// ExitDialogListener.
		ToastUtil.showConfirmDialog(this, "验证码短信可能略有延迟，确定返回并重新开始？",
				"等待", "返回", new DismissDialogListener(this), new ExitDialogListener(this));
	}

    int countdown = 60;
    /**
     * Created during construction with this activity; onDestroy removes all of its pending
     * callbacks and messages.
     */
    Handler handler = new CountdownHandler(this);
}
