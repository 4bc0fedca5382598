/*
 * Shows the static invitation evaluation page titled "评价", whose back layout closes it through
 * ActivityStack.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;

public class InvitationEvaluateActivity extends BaseActivity{

    private RelativeLayout backLayout;//返回按钮
    @Override
    public void initViews() {
        setContentView(R.layout.activity_invitation_evaluate);
        showTitle("评价");
        backLayout = (RelativeLayout)findViewById(R.id.rl_back);
    }

    @Override
    public void bindListeners() {
        // Clicks reach onClick below, where super.onClick runs first for every view and only
        // rl_back is then handled.
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()){
        case R.id.rl_back:
            ActivityStack.getInstance().finishActivity(this);
            break;
        }
    }

}
