/*
 * First step of changing the password: the entered old password is checked on a new thread by
 * ChangePassOldPassCheckTask, which receives this activity. PasswordOldPassHandler shows the
 * progress dialog on message 0. On message 1 it dismisses the dialog, and if msg.obj is true it
 * opens ChangePassNewPassActivity with the old password in a Bundle under "pass" and finishes. If
 * msg.obj is false it asks for the password again with a toast.
 */
package com.lordaria.yiaclient.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lordaria.client.api.UserEngine;
import com.lordaria.client.util.TimeFormatter;

import java.lang.ref.WeakReference;

/**
 * @类 名: ChangePassOldPassActivity.java
 * @功 能: 修改密码时输入旧密码的页面
 */
public class ChangePassOldPassActivity extends BaseActivity {

    /**
     * These values equal the literal 0 and 1 cases used by the handler.
     */
    private final int showProgressWhat = 0, dismissProgressWhat = 1;
    private EditText oldPasswordEdit;
    private Button enterButton;
    UserEngine passwordService;
    private ProgressDialog progressDialog;
    
    @Override
    public void initViews() {
        setContentView(com.yia.yiayule.R.layout.activity_change_pass_old_pass);
        oldPasswordEdit = (EditText)findViewById(com.yia.yiayule.R.id.edittext_oldpassword);
        enterButton = (Button)findViewById(com.yia.yiayule.R.id.button_oldpasswordEnter);
        showTitle("修改密码");
        passwordService = new UserEngine(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");
    }

    
    @Override
    public void bindListeners() {
        enterButton.setOnClickListener(this);
    }
    
    /**
     * Holds a weak reference so pending messages do not keep the activity alive, and returns once
     * it has been collected.
     */
    final static class PasswordOldPassHandler extends Handler{

        //使用静态内部类，加上弱引用，防止内存泄露
        private WeakReference<ChangePassOldPassActivity> activityRef;
        private ChangePassOldPassActivity activity;
        public PasswordOldPassHandler(ChangePassOldPassActivity activity) {
            activityRef = new WeakReference<ChangePassOldPassActivity>(activity);
        }
        
        @Override
        public void handleMessage(Message msg) {
            activity = activityRef.get();
            if(activity == null){
                return;
            }
            switch (msg.what) {
            case 0:
                activity.progressDialog.show();
                break;
            case 1:
                activity.progressDialog.dismiss();
                // msg.obj must be a non-null Boolean.
                if((Boolean)msg.obj){
                    Bundle b = new Bundle();
                    // The password is read from the field again when the reply arrives, rather
                    // than taken from the value that was checked.
                    b.putString("pass", activity.oldPasswordEdit.getText().toString());
                    TimeFormatter.startActivityWithBundle(activity, ChangePassNewPassActivity.class, b, "pass");
                    activity.finish();
                }else{
                    Toast.makeText(activity, "密码输入错误,请重新输入", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
            }
        }
    }
    
    /**
     * Created during construction, so the handler is bound to the constructing thread's looper.
     */
    PasswordOldPassHandler handler = new PasswordOldPassHandler(ChangePassOldPassActivity.this);
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case com.yia.yiayule.R.id.rl_back:
            finish();
            break;
        case com.yia.yiayule.R.id.button_oldpasswordEnter:
            verifyOldPassword(oldPasswordEdit.getText().toString());
            break;
        default:
            break;
        }
    }
    
    public void verifyOldPassword(String pass){
        // Each click starts another thread, and there is no guard against overlapping checks.
        new Thread(new ChangePassOldPassCheckTask(this, pass)).start();
    }

}
