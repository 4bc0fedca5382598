/*
 * Drives the forgotten-password flow from the login screen through the image code, the SMS code
 * and the reset screen, using the click, type, next, until, toastAfter, prefs and registered
 * helpers from LoginActivityTest. The image code and the SMS code are read from the stub server's
 * log, not from the screen. checkPhone carries the normal path up to the SMS step and is shared by
 * both tests.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.client.api.AccountApiTest.smsCode;
import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lordaria.client.api.UserEngine;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** A forgotten password: image code, SMS code, new password; then the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {

	@BeforeClass
	public static void startServer() throws Exception { StubServer.start(); }

	@AfterClass
	public static void stopServer() { StubServer.stop(); }

	/** The code drawn on the newest image for this device's key since log line {@code from} (as the user reads it). */
	static String captcha(int from) {
		// Builds a pattern around the device's stored ukey, joins the log lines from index from to
		// the end, and keeps the last match, so the newest code wins. For example, with two
		// matching lines ending ": 4821" and ": 9356", the result is "9356". It returns null when
		// nothing matches. Math.min keeps subList from throwing when from is past the end: a from
		// of 10 with 7 lines gives an empty window.
		String code = null;
		java.util.List<String> log = StubServer.log();
		Matcher m = Pattern.compile("captcha for key " + prefs().getString("ukey", "") + ": (\\d+)").matcher(String.join("\n", log.subList(Math.min(from, log.size()), log.size())));
		while (m.find()) code = m.group(1);
		return code;
	}

	/** From the login screen's "forgot password" to the SMS step. */
	static Activity checkPhone(String phone) throws InterruptedException {
		// The log size is taken before the click so that a code drawn for an earlier screen cannot
		// be picked up.
		int from = StubServer.log().size();
		click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.rl_froget_password);
		Activity find = next(FindPasswordActivity.class);
		// The code only reaches the log once the screen has asked for its image, so typing waits
		// until it is there.
		until(() -> captcha(from) != null);
		type(find, R.id.et_phone, phone);
		type(find, R.id.et_checkcode, captcha(from));
		click(find, R.id.btn_commit);
		return next(CheckPhoneActivity.class);
	}

	@Test
	public void imageCodeSmsCodeAndNewPasswordResetIt() throws Exception {
		registered("13400134001", "oldpass1");
		Activity check = checkPhone("13400134001");
		// The SMS code also arrives through the server log, after the commit on the previous
		// screen.
		until(() -> smsCode("13400134001") != null);
		type(check, R.id.et_checkcode, smsCode("13400134001"));
		click(check, R.id.btn_commit);
		Activity reset = next(ResetPasswordActivity.class);
		type(reset, R.id.et_new_password, "newpass1");
		type(reset, R.id.et_confirm_password, "newpass1");
		assertEquals("密码修改成功", toastAfter(() -> click(reset, R.id.btn_reset_commit)));
		assertTrue(reset.isFinishing());
		assertNotNull(new UserEngine(reset).login("13400134001", "newpass1", ""));
	}

	@Test
	public void wrongImageCodeWrongSmsCodeAndUnequalPasswordsGetTheirMessages() throws Exception {
		registered("13400134002", "oldpass2");
		int from = StubServer.log().size();
		click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.rl_froget_password);
		Activity find = next(FindPasswordActivity.class);
		until(() -> captcha(from) != null);
		// With the phone field empty, commit gives the phone prompt. The image code is then tested
		// with letters, which the digits-only code can never equal.
		assertEquals("请输入手机号", toastAfter(() -> click(find, R.id.btn_commit)));
		type(find, R.id.et_phone, "13400134002");
		type(find, R.id.et_checkcode, "abcd");
		assertEquals("图片验证码错误", toastAfter(() -> click(find, R.id.btn_commit)));

		Activity check = checkPhone("13400134002");
		until(() -> smsCode("13400134002") != null);
		// Types a code that is sure to differ from the real one: "111111" if the real code is
		// "000000", otherwise "000000".
		type(check, R.id.et_checkcode, "000000".equals(smsCode("13400134002")) ? "111111" : "000000");
		assertEquals("验证码错误", toastAfter(() -> click(check, R.id.btn_commit)));

		// The reset screen is built straight from the phone and SMS-code extras, skipping the SMS
		// step, because only the unequal-password message is under test here.
		Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
				new Intent().putExtra("phone", "13400134002").putExtra("checkcode", smsCode("13400134002"))).setup().get();
		type(reset, R.id.et_new_password, "newpass2");
		type(reset, R.id.et_confirm_password, "newpass3");
		assertEquals("两次输入的密码不一致", toastAfter(() -> click(reset, R.id.btn_reset_commit)));
	}
}
