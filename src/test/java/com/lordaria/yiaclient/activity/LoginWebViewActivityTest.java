/*
 * Tests the third-party sign-in paths against the same stub server, using LoginActivityTest's
 * static helpers through a static import. Robolectric's WebView loads nothing, so the QQ and Weibo
 * test plays the page by hand. It reads the last loaded URL, fetches that page from the stub
 * server, takes the numeric code out of its div, and passes it to the "handler" JavaScript
 * interface the app registered. The nickname test builds the bundle a third-party login hands to
 * AlterNickNameActivity. The SSO test only checks the toast shown on setup.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.bean.LoginForThreeBean;
import com.lordaria.client.common.AppConfig;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Third-party sign-in: QQ / Weibo through the web page, the nickname after it, and the Umeng SSO screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginWebViewActivityTest {

	@BeforeClass
	public static void startServer() throws Exception { StubServer.start(); }

	@AfterClass
	public static void stopServer() { StubServer.stop(); }

	@Test
	public void qqAndWeiboPagesReportThatTheOutsideSignInCannotBeReached() throws Exception {
		// Only a handshake is made, with no account registered, and the login state is then
		// cleared, so neither button's page can log anyone in.
		AccountApiTest.handshake(RuntimeEnvironment.getApplication());
		new LoginActivityTest().loggedOut();
		for (int button : new int[] { R.id.login_for_qq, R.id.login_for_weibo }) {
			// A fresh login screen is built in each round; next consumes its intent, so the second
			// round reads only the Weibo start.
			click(Robolectric.buildActivity(LoginActivity.class).setup().get(), button);
			LoginWebViewActivity web = (LoginWebViewActivity) next(LoginWebViewActivity.class);
			WebView view = (WebView) web.findViewById(R.id.login_webview);
			ShadowWebView shadow = shadowOf(view);
			// The shadow records the URL the activity asked the WebView to load, and the page is
			// then fetched from that URL directly.
			String url = shadow.getLastLoadedUrl();
			// play the web view: load the page, then run the page-finished script the app injects
			String html;
			// The page is read whole and decoded as UTF-8 so the text check and the regular
			// expression see its characters.
			try (InputStream in = new URL(url).openStream()) { html = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
			assertTrue(html, html.contains(button == R.id.login_for_qq ? "无法连接QQ授权服务" : "无法连接微博授权服务"));
			// The code is the run of digits inside the div with id "code"; find must succeed
			// before group(1) is read.
			Matcher code = Pattern.compile("<div id=\"code\">(\\d+)</div>").matcher(html);
			assertTrue(code.find());
			// The page-finished callback runs first, as in a real WebView, so whatever the app
			// injects there is in place before the handler is called.
			shadow.getWebViewClient().onPageFinished(view, url);
			((LoginWebViewActivity.runJavaScript) shadow.getJavascriptInterface("handler")).show(code.group(1));
			// Clearing the toasts makes the wait below depend on a toast from this round, not one
			// left by the previous button.
			ShadowToast.reset();
			until(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
			assertTrue(!AppConfig.isLogin);
		}
	}

	@Test
	public void nicknameAfterThirdPartyLoginIsSaved() throws Exception {
		// The account is made directly, and only userInfo is cleared afterwards, so the wait near
		// the end can see it filled again by the save.
		String uid = AccountApiTest.registerUser(RuntimeEnvironment.getApplication(), "13200132001", "secret1");
		AppConfig.userInfo = null;
		LoginForThreeBean bean = new LoginForThreeBean();
		bean.setUid(uid);
		bean.setNickName("");
		// This message is shown as a toast when the screen opens, as the assertion just after
		// building it checks.
		bean.setMessage("昵称已存在，请重新设置");
		Bundle b = new Bundle();
		b.putSerializable("userInfoThree", bean);
		b.putInt("where", 123);
		// The screen reads the third-party result from the bundle stored under LOGIN_WEB.
		Activity nick = Robolectric.buildActivity(AlterNickNameActivity.class, new Intent().putExtra("LOGIN_WEB", b)).setup().get();
		assertEquals("昵称已存在，请重新设置", ShadowToast.getTextOfLatestToast());
		type(nick, R.id.et_nick_item, "三方新人");
		assertEquals("保存成功", toastAfter(() -> click(nick, R.id.alter_nick_btn)));
		// userInfo is filled after the save answer arrives, so the test waits for it before
		// reading the nickname.
		until(() -> AppConfig.userInfo != null);
		assertEquals("三方新人", AppConfig.userInfo.getAsname());
	}

	@Test
	public void umengSsoSaysTheOutsideAppIsNotInstalled() {
		// Only setup is needed; the toast is raised while the screen starts, since Robolectric's
		// environment has no other apps installed.
		Robolectric.buildActivity(ThreeLoginActivity.class).setup();
		assertEquals("未安装客户端，无法授权登录", ShadowToast.getTextOfLatestToast());
	}
}
