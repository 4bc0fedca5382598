/*
 * Takes a payment password twice and, when both entries agree, passes it to CheckPhoneActivity in
 * the "password" extra. bindListeners routes commit and back taps to onClick, and commitPassword
 * checks in a fixed order: both filled, both six characters, then equal. Only the first failing
 * check is reported, as a toast.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.yia.yiayule.R;
import com.lordaria.client.util.ToastUtil;

/**
 * 设置支付密码
 */
public class SetPassword4PayActivity extends BaseActivity
{

    private EditText passwordEdit;
    private EditText repasswordEdit;
    private Button commitButton;
    private RelativeLayout backLayout;

    @Override
    public void initViews()
    {
        setContentView(R.layout.activity_setpassword);
        showTitle("设置支付密码");
        passwordEdit = (EditText) findViewById(R.id.et_password);
        repasswordEdit = (EditText) findViewById(R.id.et_repassword);
        commitButton = (Button) findViewById(R.id.btn_commit);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);

    }

    @Override
    public void bindListeners()
    {
        commitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_commit:// 提交密码
                commitPassword();
                break;

            default:
                break;
        }
    }

    private void commitPassword()
    {
        // Both values are trimmed first, so surrounding spaces neither count toward the length of
        // six nor block a match; " 123456 " is taken as 123456.
        String password = passwordEdit.getText().toString().trim();
        String repassword = repasswordEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(repassword)) {// 密码框不能为空
            // Only the length is checked here, not what kind of characters the password contains.
            if (password.length() == 6 && repassword.length() == 6) {// 密码框长度必须为6
                if (password.equals(repassword)) { // 两次的密码要一致
                    Intent intent =
                            new Intent(SetPassword4PayActivity.this,
                                    CheckPhoneActivity.class);
                    intent.putExtra("password", password);// 存放密码
                    // This screen is not finished after starting CheckPhoneActivity, so it stays
                    // on the back stack.
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(SetPassword4PayActivity.this, "两次输入密码不一致");
                }

            } else {
                ToastUtil.showToast(SetPassword4PayActivity.this, "密码长度输入有误");
            }

        } else {
            ToastUtil.showToast(SetPassword4PayActivity.this, "密码不能为空");
        }
    }

}
