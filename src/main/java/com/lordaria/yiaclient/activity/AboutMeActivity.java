/*
 * Shows an about screen with the app's version name and a back row that closes it. initViews
 * inflates the layout, finds both views and fills in the version text. bindListeners must run
 * after initViews, because it attaches onClick to the back row found there. onClick removes the
 * activity through ActivityStack and plays the tran_pre transition pair.
 */
package com.lordaria.yiaclient.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;

/**
 * 关于
 */
public class AboutMeActivity extends BaseActivity {

    private RelativeLayout backLayout;
    private TextView versionText;

    @Override
    public void initViews() {
        setContentView(R.layout.about_me_activity);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        versionText = (TextView) findViewById(R.id.text_version);
        versionText.setText(getVersionName());
    }

    @Override
    public void bindListeners() {
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                ActivityStack.getInstance().finishActivity(this);
                this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up this app's own package with no extra flags and returns its versionName. If the
     * lookup fails, the stack trace is printed and null is returned, so the version text shows
     * nothing.
     */
    private String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名，0表示不附加标志
        PackageInfo packInfo = null;
        String version = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
