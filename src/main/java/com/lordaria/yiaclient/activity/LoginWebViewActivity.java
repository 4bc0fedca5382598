/*
 * Runs a third-party (QQ or Weibo) sign-in inside a WebView and turns the page's answer into an
 * app login. initViews signs a request URL with an MD5 of the stored client id, token and app key
 * and loads it. After each page load, injected JavaScript sends the page's 'code' element, and on
 * "200" its 'tag' element, back through the bridge. The tag value becomes the auth code that
 * loginThirdParty sends to UserEngine. A successful login either goes to nickname editing or loads
 * the user profile into AppConfig and closes the screen.
 */
package com.lordaria.yiaclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.bean.LoginForThreeBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;

/**
 * Exposes runJavaScript to page scripts under the name "handler", and the injected JavaScript
 * calls its show method.
 */
@SuppressLint("JavascriptInterface")
public class LoginWebViewActivity extends BaseActivity {

    private RelativeLayout backLayout;
    WebView webView;
    private LinearLayout progressLayout;
    /**
     * Keeps the progress panel to the first page start only, so redirects and later loads do not
     * show it again.
     */
    private boolean firstLoad = true;
    private Handler handler = new Handler();
    /**
     * Tracks the two-step read from the page: "0" after each load, "200" once the code element
     * succeeded, "101" on failure.
     */
    String resultCode;
    String authCode;
    private String platform;
    /**
     * Read from the launch bundle; when it is 123, leaving goes back to LoginActivity and success
     * sends no home broadcast.
     */
    private int where;


    @Override
    public void initViews() {
        setContentView(R.layout.activity_login_webview);
        String flag = "";
        // Without the bundle, flag stays empty, so the Weibo path is chosen and where keeps its
        // default of 0.
        Bundle b = getIntent().getBundleExtra("bundle");
        if (b != null) {
            flag = b.getString("flag");
            where = b.getInt("where");
        }
        webView = (WebView) findViewById(R.id.login_webview);
        backLayout = (RelativeLayout) findViewById(R.id.rlay_back);
        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
        webView.setWebViewClient(new MyWebViewClient());
        String stype = "";
        if ("qq".equals(flag)) {
            stype = "/oa/toqq";
        } else {
            stype = "/oa/toweibo";
        }
        this.platform = flag;
        String appKey = "YOUR_APP_SECRET";
        // Missing values concatenate as the text "null": with neither stored, the hashed input is
        // "null" + "null" + appKey.
        String clientid = preferences.getString("ukey", "null");
        String token = preferences.getString("token", null);
        // the request is signed with a hash of client id, token and app secret
        String code = clientid + token + appKey;
        String md5 = org.apache.commons.codec.digest.DigestUtils.md5Hex(code);
        // Only the hash is sent as token, so the raw token and app key never appear in the URL.
        String url = "http://apps.example" + stype + "?clientid=" + clientid
                + "&token=" + md5;
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new runJavaScript(), "handler");
    }

    @Override
    public void bindListeners() {
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlay_back:
                if (where == 123) {
                    finish();
                    TimeFormatter.startActivity(this, LoginActivity.class);
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Acts only on "101" (failure toast) or "200"; "2" tells the server the platform is QQ and "1"
     * is used for anything else.
     */
    final void handleResult() {
        if ("101".equals(resultCode)) {
            ToastUtil.showToast(this, "登录失败");
        } else if ("200".equals(resultCode)) {
            if ("qq".equals(platform)) {
                loginThirdParty(authCode, "2");
            } else {
                loginThirdParty(authCode, "1");
            }
        }
    }

    /**
     * Chains two background calls: the third-party login, then, unless a nickname is needed, the
     * profile fetch, so AppConfig.uid is set before fetchUserInfo reads it.
     */
    private void loginThirdParty(String code, String type) {
        new AsyncTask<String, Void, LoginForThreeBean>() {

            @Override
            protected void onPreExecute() {
                ToastUtil.showProgress(LoginWebViewActivity.this,
                        "正在登录中...");
            }

            @Override
            protected LoginForThreeBean doInBackground(String... params) {
                UserEngine engine = new UserEngine(
                        getApplicationContext());
                return engine.loginThird(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(LoginForThreeBean result) {
                ToastUtil.dismissProgress();
                if (result != null) {
                    // Login state is stored before the nickname check, so the user counts as
                    // logged in even while the nickname screen is pending.
                    AppConfig.uid = result.getUid();
                    AppConfig.isLogin = true;
                    if ("1".equals(result.getNoname())) {
                        result.setMessage("昵称已存在，请重新设置");
                        finish();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userInfoThree", result);
                        // Passes 123 on so the nickname screen is treated as coming from this
                        // login flow.
                        bundle.putInt("where", 123);
                        TimeFormatter.startActivity(LoginWebViewActivity.this,
                                AlterNickNameActivity.class, bundle, "LOGIN_WEB");
                        overridePendingTransition(R.anim.slide_left_in,
                                R.anim.slide_left_out);
                    } else {
                        new com.lordaria.client.task.BaseAsyncTask<Void, Void, UserInfoBean>() {

                            @Override
                            protected void onPreExecute() {
                            }

                            @Override
                            protected UserInfoBean doInBackground(Void... params) {
                                ActorApi userApi = new ActorApi(
                                        getApplicationContext());
                                UserInfoBean userinfo =
                                        userApi.fetchUserInfo(AppConfig.uid);
                                return userinfo;
                            }

                            @Override
                            protected void onPostExecute(UserInfoBean result) {
                                if (result != null) {
                                    AppConfig.userInfo = result;
                                    // Runs only after userInfo is stored, so the screens that get
                                    // the broadcast can read the profile.
                                    onLoginSuccess();
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            "获取个人信息失败",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }.executeProxy(LoginWebViewActivity.this);
                    }
                } else {
                    ToastUtil.showToast(LoginWebViewActivity.this, "登录失败");
                }
            }

        }.execute(code, type);
    }

    final void onLoginSuccess() {
        finish();
        // The broadcast action is the home activity's class name; it is skipped when this screen
        // was opened with where 123.
        if (where != 123) {
            sendBroadcast(new Intent("com.lordaria.yiaclient.activity.ClientHomeActivity"));
        }
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the progress on every finished page, although only the first start shows it.
            progressLayout.setVisibility(View.GONE);
            // Resets the code state so each new page begins the code-then-tag read from the start.
            resultCode = "0";
            String js = "javascript:window.handler.show(document.getElementById('code').innerHTML);";
            view.loadUrl(js);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (firstLoad) {
                progressLayout.setVisibility(View.VISIBLE);
                firstLoad = false;
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps every navigation, including redirects back from the provider, inside this
            // WebView so the result page can be read.
            view.loadUrl(url);
            return true;
        };

    }

    /**
     * Bridge methods run on a WebView thread, so show posts its work to the main-thread handler
     * before touching fields or the WebView.
     */
    class runJavaScript {
        @JavascriptInterface
        public void show(final String data) {
            LogUtil.debug("HTML", data);
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // Trace: page shows code "200" with resultCode "0", which saves "200" and asks
                    // for the tag. The tag text then reaches the third branch as authCode, even if
                    // it is itself "200".
                    if ("101".equals(data)) {
                        resultCode = data;
                        handleResult();
                    } else if ("200".equals(data)
                            && !"200".equals(resultCode)) {
                        resultCode = data;
                        String js = "javascript:window.handler.show(document.getElementById('tag').innerHTML);";
                        webView.loadUrl(js);
                    } else if ("200".equals(resultCode)) {
                        authCode = data;
                        handleResult();
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves the same way as the back button does; false is returned for every key, so
        // the event is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (where == 123) {
                finish();
                TimeFormatter.startActivity(this, LoginActivity.class);
            } else {
                finish();
            }
        }
        return false;
    }
}
