/*
 * Verifies a phone number with an SMS code. The phone number and image code arrive as intent
 * extras. On open, a 60-second countdown hides the resend button, and CheckPhoneHandler advances
 * it with one delayed message per second. Resend calls checkImageCode and submit calls checkCode,
 * each with listener objects that receive this activity. Both requests are tagged
 * "CheckPhoneActivity". The back key and the back layout both return to FindPasswordActivity, and
 * onDestroy stops the ticks and cancels the tagged requests.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yia.yiayule.R;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.net.RequestManager;

import java.lang.ref.WeakReference;

/**
 * 验证手机页面
 * 
 */
public class CheckPhoneActivity extends BaseActivity {
    /**
     * Seconds left before resend is allowed; it resets to 60 when the countdown ends.
     */
    private int countdown = 60;
    String phone;
    @ViewInject(R.id.rl_back)
    private RelativeLayout backLayout;
    @ViewInject(R.id.btn_commit)
    private Button commitButton;
    @ViewInject(R.id.tv_wait)
    private TextView waitText;
    @ViewInject(R.id.tv_phonenumber)
    private TextView phoneText;
    @ViewInject(R.id.btn_getcheckcode)
    Button getCodeButton;
    @ViewInject(R.id.et_checkcode)
    TextView checkCodeEdit;
    private CheckPhoneHandler handler = new CheckPhoneHandler(this);
    UserEngine passwordService;
    private String imageCode;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_checkphone);
        ViewUtils.inject(this);
        showTitle("验证手机号");
        phone = getIntent().getStringExtra("phone");
        imageCode = getIntent().getStringExtra("imgcode");
        if(!TextUtils.isEmpty(phone)){
            // Needs a phone number of at least 11 characters, otherwise substring throws. For
            // example, "13812345678" is shown as "138****5678".
            phoneText.setText("验证码已发送到"+phone.substring(0, 3)+"****"+phone.substring(7, 11));
        }
        passwordService = new UserEngine(MyApplication.getAppContext());
        startCountdown();
    }

    final void startCountdown() {
        // The first message runs at once, and every tick after it schedules the next.
        // handleMessage ignores the what value, so the 0 sent here and the 2 sent later behave the
        // same.
        handler.sendEmptyMessage(0);
        getCodeButton.setVisibility(View.GONE);
        waitText.setVisibility(View.VISIBLE);
    }

    private void requestCheckCode() {
        getCodeButton.setClickable(false);
        // Reuses the phone number and image code from the intent, and the request is tagged so
        // onDestroy can cancel it.
        this.passwordService.checkImageCode(this.phone, this.imageCode, new CheckPhoneSuccessListener(this), new CheckPhoneErrorListener(this), "CheckPhoneActivity");
    }

    // 倒计时
    final static class CheckPhoneHandler extends Handler {
        WeakReference<CheckPhoneActivity> activityRef;
        CheckPhoneActivity activity;
        
        public CheckPhoneHandler(CheckPhoneActivity activity) {
            activityRef = new WeakReference<CheckPhoneActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CheckPhoneActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Each tick decrements and reschedules itself. From 60, the message at about 59 s sets
            // the count to 0, and the next message takes the else branch, which shows the button,
            // resets the count to 60 and does not reschedule, ending the loop.
            if (activity.countdown > 0) {
                activity.countdown--;
                activity.waitText.setText(activity.countdown + "秒后重新获取");
                activity.handler.sendEmptyMessageDelayed(2, 1000);
            } else {
                activity.getCodeButton.setVisibility(View.VISIBLE);
                activity.waitText.setVisibility(View.GONE);
                activity.countdown = 60;
            }
        }
    }

    @Override
    public void bindListeners() {
        this.commitButton.setOnClickListener(this);
        this.backLayout.setOnClickListener(this);
        this.getCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_back:
            backToFindPassword();
            break;
        case R.id.btn_commit:
            submitCheckCode();
            break;
        case R.id.btn_getcheckcode:
            requestCheckCode();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued ticks so the countdown stops touching views of a destroyed activity, then
        // cancels every request with this tag.
        handler.removeCallbacksAndMessages(null);
        RequestManager.getInstance(MyApplication.getAppContext()).getRequestQueue().cancelAll("CheckPhoneActivity");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and goes to FindPasswordActivity instead of the default back
        // behavior; other keys go to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            backToFindPassword();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * 返回找回密码页面
     */
    private void backToFindPassword() {
        // Starts the find-password screen before finishing, so the user lands there rather than on
        // the previous screen.
        startActivity(new Intent(this, FindPasswordActivity.class));
        finish();
    }

    /**
     * 提交验证码
     * 
     */
    private void submitCheckCode() {
        String checkNum = checkCodeEdit.getText().toString().trim();
        // An empty code after trimming is rejected locally, and no request is sent.
        if (TextUtils.isEmpty(checkNum)) {
            Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The entered code is also passed to the success listener along with this activity.
        passwordService.checkCode(phone, checkNum, new VerifyCodeSuccessListener(this, checkNum), new CheckPhoneToastErrorListener(this), "CheckPhoneActivity");

    }

}
