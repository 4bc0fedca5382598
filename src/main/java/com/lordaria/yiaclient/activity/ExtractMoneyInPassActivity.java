/*
 * Asks for the login password before a withdrawal and submits it off the main thread. initViews
 * reads the amounts and card from the "data" bundle built by ExtractMoneyActivity. Tapping finish
 * with a non-empty password starts ExtractMoneySubmitTask on a new thread. SubmitHandler shows the
 * progress dialog on message 0, and on message 1 dismisses it and checks the reply. checkResponse
 * treats the text "2" as success, in which case SubmitMoneySuccessActivity opens with the net
 * amount and the card.
 */
package com.lordaria.yiaclient.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.WalletService;
import com.lordaria.client.bean.BankCardBean;
import com.lordaria.client.util.ToastUtil;

import java.lang.ref.WeakReference;

public class ExtractMoneyInPassActivity extends BaseActivity {
    private Button finishButton; // 完成按钮
    private RelativeLayout backLayout; // 后退按钮
    /** 密码输入框 */
    EditText passwordEdit;
    private ProgressDialog progressDialog;
    /**
     * Copied from the previous screen; of these, only realMoney and bankCard are forwarded on
     * success.
     */
    String inputMoney;
    String realMoney;
    String poundage;
    BankCardBean bankCard;
    WalletService requestHelper;

    private final int msgShowProgress = 0;
    private final int msgSubmitResult = 1;

    /**
     * Created during construction on the main thread, so messages posted from the submit thread
     * are handled there.
     */
    SubmitHandler submitHandler = new SubmitHandler(this);

    static class SubmitHandler extends Handler {
        /**
         * The activity is held weakly, so a pending message does not keep a finished activity
         * alive; once it is collected, messages are dropped.
         */
        private WeakReference<ExtractMoneyInPassActivity> activityRef;
        private ExtractMoneyInPassActivity activity;

        public SubmitHandler(ExtractMoneyInPassActivity activity) {
            activityRef = new WeakReference<ExtractMoneyInPassActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExtractMoneyInPassActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0: // 显示进度框
                        activity.progressDialog.show();
                        break;

                    case 1: // 提交结果
                        activity.progressDialog.dismiss();
                        // A null obj only dismisses the dialog; otherwise its text decides
                        // success.
                        if (msg.obj != null) {
                            if (activity.checkResponse(msg.obj.toString())) {
                                Intent intent = new Intent(activity,
                                        SubmitMoneySuccessActivity.class);
                                intent.putExtra("money", activity.realMoney);
                                intent.putExtra("bean", activity.bankCard);
                                activity.startActivity(intent);
                            }
                        }
                        break;
                }
            }
        }
    }

    private boolean checkResponse(String data) {
        boolean success = false;
        // Any reply other than "2" is a failure; when requestHelper.status is 4, its statusMessage
        // is shown if non-empty, and every other failure shows the generic network error.
        if ("2".equals(data)) {
            success = true;
        } else {
            if (4 == requestHelper.status) { // ret (BaseApi.statusCode holds the sub-code)
                if (!TextUtils.isEmpty(requestHelper.statusMessage)) {
                    ToastUtil.showMessage(this, requestHelper.statusMessage);
                } else {
                    ToastUtil.showResToast(getApplicationContext(), R.string.net_error);
                }
            } else {
                ToastUtil.showResToast(getApplicationContext(), R.string.net_error);
            }
        }
        return success;
    }

    // 密码输入完成 提交请求
    private void submitPassword() {
        // Each tap with a password starts its own thread running ExtractMoneySubmitTask with this
        // activity.
        new Thread(new ExtractMoneySubmitTask(this)).start();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_input_password);

        // Precondition: the intent carries the "data" bundle; a null bundle makes the reads below
        // throw.
        Bundle bundle = getIntent().getBundleExtra("data");
        inputMoney = bundle.getString("inputmoney");
        realMoney = bundle.getString("RealMoney");
        poundage = bundle.getString("Poundage");
        bankCard = (BankCardBean) bundle.getSerializable("bean");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请求提交中...");

        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("填写登录密码");
        passwordEdit = (EditText) findViewById(R.id.et_password);
        finishButton = (Button) findViewById(R.id.button_finish);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        requestHelper = new WalletService(this);

    }

    @Override
    public void bindListeners() {
        finishButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.rl_back: // 返回
                finish();
                break;

            case R.id.button_finish: // 完成按钮
                // Only an empty field is rejected here; the password itself is checked by the
                // submitted request.
                if (!passwordEdit.getText().toString().equals("")) {
                    submitPassword();
                } else {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
