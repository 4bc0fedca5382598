/*
 * Covers phone sign-up: the phone and password form, the SMS code request and check, the nickname
 * step and the hand-off to the verification screen. The stepOne and codeSent helpers build the
 * form from the intent that the login screen's register button starts. codeSent also ticks the
 * clause and waits until the stub server holds an SMS code for that phone. Tests read that code
 * through AccountApiTest.smsCode and type either it or a value sure to differ, reaching the
 * success or the error paths.
 */
package com.lordaria.yiaclient.activity.register;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.CheckBox;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lordaria.client.api.AccountApiTest.smsCode;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.service.OnlineService;
import com.lordaria.yiaclient.activity.AuthenticationActivity;
import com.lordaria.yiaclient.activity.LoginActivity;
import com.lordaria.yiaclient.activity.WebClauseActivity;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Register with phone, password and SMS code, then a nickname; it ends at the verification screen. */
@RunWith(RobolectricTestRunner.class)
public class YirenRegistSetupOneActivityTest {

	@BeforeClass
	public static void startServer() throws Exception { StubServer.start(); }

	@AfterClass
	public static void stopServer() { StubServer.stop(); }

	static Activity stepOne(String phone, String password) throws Exception {
		AccountApiTest.handshake(RuntimeEnvironment.getApplication());
		Application app = RuntimeEnvironment.getApplication();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.frag_btn_register);
		// The register screen is built from the exact intent the login screen's register button
		// started, so any extras it set reach step one.
		Activity one = Robolectric.buildActivity(YirenRegistSetupOneActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		type(one, R.id.register_phone_edit, phone);
		type(one, R.id.register_password_edit, password);
		return one;
	}

	/** Step one with the clause accepted and the SMS code sent to the phone. */
	static Activity codeSent(String phone, String password) throws Exception {
		Activity one = stepOne(phone, password);
		((CheckBox) one.findViewById(R.id.register_check)).setChecked(true);
		click(one, R.id.textview_getverification_code);
		// Waits until the stub server has recorded an SMS code for this phone, which shows the
		// code request went out.
		until(() -> smsCode(phone) != null);
		return one;
	}

	@Test
	public void registerWithSmsCodeAndNicknameEndsAtVerification() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity one = stepOne("13500135001", "secret1");
		click(one, R.id.clause_text_1a);
		// The first clause link starts a screen whose messUrl extra is the clause page's address.
		assertEquals("http://docs.example/Apps/clausea", shadowOf(app).getNextStartedActivity().getStringExtra("messUrl"));
		((CheckBox) one.findViewById(R.id.register_check)).setChecked(true);
		click(one, R.id.textview_getverification_code);
		until(() -> smsCode("13500135001") != null);
		type(one, R.id.register_code_edit, smsCode("13500135001"));
		click(one, R.id.register_btn_go);
		// peekNextStartedActivity waits without consuming; getNextStartedActivity then takes the
		// same intent, both to check it and to build the next screen from it.
		until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(YirenRegistSetupThreeActivity.class.getName(), next.getComponent().getClassName());

		// Step three is built from the started intent, so it receives whatever the code step put
		// in it.
		Activity three = Robolectric.buildActivity(YirenRegistSetupThreeActivity.class, next).setup().get();
		type(three, R.id.et_nickname, "新人一号");
		click(three, R.id.btn_regist_complete);
		until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent auth = shadowOf(app).getNextStartedActivity();
		assertEquals(AuthenticationActivity.class.getName(), auth.getComponent().getClassName());
		assertTrue(auth.getBooleanExtra("login", false));
		// Finishing registration logs in: the online service is started, the uid is saved to
		// preferences and the nickname is set on AppConfig.userInfo.
		assertTrue(started(OnlineService.class));
		assertEquals(AppConfig.uid, prefs().getString("uid", null));
		assertEquals("新人一号", AppConfig.userInfo.getAsname());
		// Both sign-up screens finish once the verification screen is started.
		assertTrue(one.isFinishing() && three.isFinishing());
		// Builds the clause screen with the same URL and only sets it up; nothing is asserted
		// about it.
		Robolectric.buildActivity(WebClauseActivity.class, new Intent().putExtra("messUrl", "http://docs.example/Apps/clausea")).setup();
	}

	@Test
	public void missingInputShortPasswordTakenPhoneAndWrongSmsCodeGetTheirMessages() throws Exception {
		// Registers 13500135002 first so the later taken-phone check has an existing account.
		registered("13500135002", "secret2");
		Activity one = stepOne("", "secret2");
		assertEquals("请输入手机号码", toastAfter(() -> click(one, R.id.register_btn_go)));
		type(one, R.id.register_phone_edit, "13500135003");
		type(one, R.id.register_password_edit, "abc");
		assertEquals("密码长度在6-16位之间", toastAfter(() -> click(one, R.id.register_btn_go)));
		type(one, R.id.register_password_edit, "secret3");
		// The clause is still unticked, so asking for a code gives the terms message instead of
		// sending an SMS.
		assertEquals("请阅读并同意Acme网用户使用条款", toastAfter(() -> click(one, R.id.textview_getverification_code)));
		((CheckBox) one.findViewById(R.id.register_check)).setChecked(true);
		// With the clause ticked but no code typed, the go button reports the missing code.
		assertEquals("请输入验证码", toastAfter(() -> click(one, R.id.register_btn_go)));
		type(one, R.id.register_phone_edit, "13500135002");
		assertEquals("手机号码已被注册", toastAfter(() -> click(one, R.id.textview_getverification_code)));
		type(one, R.id.register_phone_edit, "13500135003");
		click(one, R.id.textview_getverification_code);
		until(() -> smsCode("13500135003") != null);
		assertNotNull(smsCode("13500135003"));
		// Types a code sure to differ from the real one: if the server's code is 000000 it types
		// 111111, otherwise 000000.
		type(one, R.id.register_code_edit, "000000".equals(smsCode("13500135003")) ? "111111" : "000000");
		assertEquals("验证码错误", toastAfter(() -> click(one, R.id.register_btn_go)));
		// getNextStartedActivity returns null, so none of the failing attempts started a next
		// screen.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void codePageChecksTheSmsCodeThenAsksTheNickname() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity one = codeSent("13500135004", "secret4");
		// the code page is started by nothing in the tree: opened with the form's phone and password
		RegisterBean bean = new RegisterBean();
		bean.setPhone("13500135004");
		bean.setUpass("secret4");
		Activity two = Robolectric.buildActivity(YirenRegistSetupTwoActivity.class, new Intent().putExtra("bean", bean)).setup().get();
		// An empty code field is rejected before any check against the server.
		assertEquals("你还没有输入验证码", toastAfter(() -> click(two, R.id.btn_regist_commit)));
		type(two, R.id.et_regist_checkcode, "000000".equals(smsCode("13500135004")) ? "111111" : "000000");
		assertEquals("验证码不正确", toastAfter(() -> click(two, R.id.btn_regist_commit)));
		type(two, R.id.et_regist_checkcode, smsCode("13500135004"));
		click(two, R.id.btn_regist_commit);
		Activity three = next(YirenRegistSetupThreeActivity.class);
		type(three, R.id.et_nickname, "新人四号");
		click(three, R.id.btn_regist_complete);
		until(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(AuthenticationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("新人四号", AppConfig.userInfo.getAsname());
		// All three steps finish once verification starts.
		assertTrue(one.isFinishing() && two.isFinishing() && three.isFinishing());
	}

	/** Leaving the nickname page with no network still ends at the verification screen. */
	@Test
	public void backOnNicknamePageWithoutNetworkStillOpensVerification() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity one = codeSent("13500135005", "secret5");
		type(one, R.id.register_code_edit, smsCode("13500135005"));
		click(one, R.id.register_btn_go);
		Activity three = next(YirenRegistSetupThreeActivity.class);
		// Clears the active network after step three opens, so pressing back runs with no
		// connection.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Back is delivered through onKeyDown with a KEYCODE_BACK down event.
		three.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent auth = shadowOf(app).getNextStartedActivity();
		assertNotNull(auth);
		assertEquals(AuthenticationActivity.class.getName(), auth.getComponent().getClassName());
	}
}
