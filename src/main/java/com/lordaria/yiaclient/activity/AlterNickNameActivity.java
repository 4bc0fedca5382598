/*
 * Lets a user set a nickname after a third-party login, starting from a LoginForThreeBean and a
 * source code read from the "LOGIN_WEB" bundle. On entry it shows any non-empty message from the
 * bean and fills in the current nickname. Confirm rejects an unchanged name or a MaxLengthWatcher
 * length outside 2 to 15, then saves the name into the bean and starts SaveNickNameTask.
 * finishAfterSave sends a home broadcast unless the source is 123, then leaves the activity stack;
 * back opens LoginActivity instead.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.yia.yiayule.R;
import com.lordaria.client.bean.LoginForThreeBean;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.MaxLengthWatcher;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;

public class AlterNickNameActivity extends BaseActivity {

    private EditText nickEdit;
    //清除按钮
    private RelativeLayout clearLayout;

    com.lordaria.client.api.ActorApi nickService;

    /**
     * Snapshot of the nickname on entry, used to reject a submit that changes nothing.
     */
    private String originalNick;
    com.lordaria.client.api.UserProfileEngine loginService;
    /**
     * 提交按钮
     */
    private Button confirmButton;
    /**
     * 判定来源
     */
    private int source = 0;
    /**
     * 返回 按钮
     */
    private RelativeLayout backLayout;
    String uid;
    /**
     * 三方的登录数据类
     */
    private LoginForThreeBean loginBean;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_alter_nick);
        nickEdit = (EditText) findViewById(R.id.et_nick_item);
        //清理按钮
        clearLayout = (RelativeLayout) findViewById(R.id.rl_item_del);
        //提交按钮
        confirmButton = (Button) findViewById(R.id.alter_nick_btn);
        //返回按钮
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);

        //传递数据
        Bundle bundle = getIntent().getBundleExtra("LOGIN_WEB");
        // Precondition: the intent must carry this bundle with "userInfoThree", because loginBean
        // is read right after this block without a null check.
        if (bundle != null) {
            loginBean = (LoginForThreeBean) bundle.getSerializable("userInfoThree");
            source = bundle.getInt("where");
        }

        uid = loginBean.getUid();
        //弹出服务上的错误语句
        String status = loginBean.getMessage();
        // Any non-empty message is shown as a toast as soon as the screen opens.
        if (!"".equals(status)) {
            //如果不为空，显示
            ToastUtil.showToast(AlterNickNameActivity.this, status);
        }

        /**
         * 显示默认的昵称
         */
        nickEdit.setFocusable(true);
        nickEdit.setFocusableInTouchMode(true);
        nickEdit.requestFocus();
        originalNick = loginBean.getNickName();
        if (originalNick != null) {
            nickEdit.setText(originalNick);
            // Places the cursor after the prefilled name.
            nickEdit.setSelection(originalNick.length());
        } else {
            //设置为默认值
            nickEdit.setHint("请输入昵称");
        }
    }

    /**
     * 清除键 及 返回按钮的监听
     */
    @Override
    public void bindListeners() {
        clearLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                backToLogin();
                break;
            case R.id.alter_nick_btn:
                checkNickName(nickEdit.getText().toString());
                break;
            case R.id.rl_item_del:
                nickEdit.setText("");
                //设置为默认值
                nickEdit.setHint("请输入昵称");
                break;
        }
    }

    /**
     * 关闭此页面
     */
    private void backToLogin() {
        TimeFormatter.openActivity(AlterNickNameActivity.this, LoginActivity.class);
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        ActivityStack.getInstance().remove(this);
    }

    /**
     * 验证昵称的合法性
     */
    private void checkNickName(String nickName) {
        //对比两次的昵称是否一致
        if (nickEdit.getText().toString().equals(originalNick)) {
            ToastUtil.showToast(AlterNickNameActivity.this, "昵称已存在");
        } else {
            long textNickLength = new MaxLengthWatcher().calcLength(nickName);
            //如果 昵称 字符长度
            if (!(textNickLength >= 2 && textNickLength <= 15)) {
                ToastUtil.showToast(AlterNickNameActivity.this, "昵称长度在4-30占位符之间");
            } else {
                // The bean is changed before the request, so it holds the new name even if the
                // save does not succeed.
                loginBean.setNickName(nickName);
                //验证成功修改昵称
                updateNickName(loginBean);
            }
        }

    }

    /**
     * 网络请求修改昵称
     *
     * @param loginInfoBean 三方登录的预设登录对象
     */
    private void updateNickName(LoginForThreeBean loginInfoBean) {
        // The nickname is the task's only argument.
        new SaveNickNameTask(this).executeIfOnline(new String[] { loginInfoBean.getNickName() });
    }

    final void submitNickName() {
        // Starts FetchUserInfoTask through executeProxy with no arguments.
        new FetchUserInfoTask(this).executeProxy(this, new Void[0]);
    }

    final void finishAfterSave(String nickName) {
        //来源不是 123 时，修改nickname之后还要发送广播
        if (source != 123) {
            Intent intent = new Intent();
            intent.setAction("com.lordaria.yiaclient.activity.ClientHomeActivity");
            sendBroadcast(intent);
        }

        overridePendingTransition(R.anim.glide_left_in, R.anim.glide_left_out);
        // The page is removed from ActivityStack after the transition is set.
        ActivityStack.getInstance().remove(this);
    }
}
