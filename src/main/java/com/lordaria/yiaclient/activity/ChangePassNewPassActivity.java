/*
 * Second step of changing the password: the user types the new password twice, and if both entries
 * match, a ChangePassNewPassCheckTask runs on a new thread with this activity.
 * PasswordNewPassHandler handles message 0 by showing the progress dialog. It handles message 1 by
 * dismissing the dialog and reading a Boolean result from msg.obj. On success it toasts, sends the
 * loginsuccess broadcast and finishes; on failure it shows a toast. The locally stored email is
 * shown partly masked.
 */
package com.lordaria.yiaclient.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.api.UserEngine;

import java.lang.ref.WeakReference;

/**
 * @类 名: ChangePassNewPassActivity.java
 * @功 能: 修改密码输入新密码页面
 */
public class ChangePassNewPassActivity extends BaseActivity {

    /**
     * These values equal the 0 and 1 cases that the handler switches on with literals.
     */
    private final int showProgressWhat = 0, dismissProgressWhat = 1;
    private TextView currentIdText;
    private EditText newPasswordEdit, confirmPasswordEdit;
    private Button enterButton;
    UserEngine passwordService;
    private ProgressDialog progressDialog;
    
    @Override
    public void initViews() {
        setContentView(com.yia.yiayule.R.layout.activity_change_pass_new_pass);
        showTitle("修改密码");
        currentIdText = (TextView)findViewById(com.yia.yiayule.R.id.textview_currentID);
        newPasswordEdit = (EditText)findViewById(com.yia.yiayule.R.id.edittext_newpassword);
        confirmPasswordEdit = (EditText)findViewById(com.yia.yiayule.R.id.edittext_newpassword_again);
        enterButton = (Button)findViewById(com.yia.yiayule.R.id.button_newPasswordEnter);
        passwordService = new UserEngine(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");
        //如果本地的邮箱已经记录过用户的邮箱信息，在这里显示给用户
        String email = preferences.getString("email", "");
        if(!TextUtils.isEmpty(email)){
            // For emails of 7 or more characters, the text at indexes 3 to 6 is replaced with
            // "****", so "abcdefgh@x" becomes "abc****h@x". String.replace swaps every occurrence
            // of that four-character text. Shorter emails are shown as they are.
            String hideEmail = email.length() >= 7 ? email.replace(email.substring(3, 7), "****") : email;
            currentIdText.setText(hideEmail);
        }else{
            currentIdText.setText("");
        }
    }

    
    @Override
    public void bindListeners() {
        enterButton.setOnClickListener(this);
    }
    
    /**
     * Holds only a weak reference, so queued messages do not keep a finished activity alive. It
     * returns early once the activity has been collected.
     */
    final static class PasswordNewPassHandler extends Handler{
        //使用静态内部类，加上弱引用，防止内存泄露
        WeakReference<ChangePassNewPassActivity> activityRef;
        ChangePassNewPassActivity activity;
        
        PasswordNewPassHandler(ChangePassNewPassActivity activity){
            activityRef = new WeakReference<ChangePassNewPassActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
            case 0:
                activity.progressDialog.show();
                break;
            case 1:
                activity.progressDialog.dismiss();
                // msg.obj must be a non-null Boolean, since it is cast and unboxed.
                if((Boolean)msg.obj){
                    Toast.makeText(activity.getApplication(), "密码重置成功", Toast.LENGTH_SHORT).show();
                    // A null receiver permission means any registered receiver for this action
                    // gets the broadcast.
                    activity.sendBroadcast(new Intent("com.lordaria.client.loginsuccess"), null);
                    activity.finish();
                }else{
                    Toast.makeText(activity, "密码重置失败,密码长度为6-16位字符", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
            }
            
        }
        
    }
    
    /**
     * Created in a field initializer, so the handler binds to the looper of the thread that
     * constructs the activity.
     */
    PasswordNewPassHandler handler = new PasswordNewPassHandler(this);

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case com.yia.yiayule.R.id.rl_back:
            finish();
            break;
        case com.yia.yiayule.R.id.button_newPasswordEnter:
            // Compares the two entries exactly, so two empty entries also pass to resetPassword.
            if(newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())){
                resetPassword(newPasswordEdit.getText().toString());
            }else{
                Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
            }
            break;
        default:
            break;
        }
    }
    
    public void resetPassword(String pass){
        // Each click starts a separate plain thread, and nothing here blocks repeated submits.
        new Thread(new ChangePassNewPassCheckTask(this, pass)).start();
    }

}
