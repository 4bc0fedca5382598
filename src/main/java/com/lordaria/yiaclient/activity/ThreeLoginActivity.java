/*
 * Opens the Umeng social user center as soon as the screen is built, and forwards activity results
 * to the matching SSO handler so a third-party login can complete.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;

import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;

public class ThreeLoginActivity extends BaseActivity {
    private UMSocialService controller;//整合控制器


    @Override
    public void bindListeners() {

    }

    @Override
    public void initViews() {

        controller = UMServiceFactory.getUMSocialService("com.umeng.login", RequestType.SOCIAL);
        controller.openUserCenter(this,16);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = controller.getConfig().getSsoHandler(requestCode) ;
        // Only request codes that map to an SSO handler are forwarded; any other result is
        // ignored.
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
