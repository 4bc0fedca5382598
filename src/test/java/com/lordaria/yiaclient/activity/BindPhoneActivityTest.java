/*
 * Registers an email user through the register form, then opens the bind-phone screen with
 * category "residue". It checks that an empty phone is refused and that a wrong SMS code is
 * refused. The stub server's issued code is then accepted, and the wallet opens. Finally, the
 * server's profile for the logged-in uid must show vphone "1".
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.client.api.AccountApiTest.smsCode;
import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lordaria.client.api.ActorApi;
import com.lordaria.yiaclient.activity.personalpage.wallet.WalletActivity;
import com.lordaria.yiaclient.activity.register.RegisterActivityTest;
import com.lordaria.yiaclient.activity.register.RegisterGuideSetupTwoActivity;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** An email user binds a phone number with an SMS code (the wallet item opens it), then reaches the wallet. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

	@BeforeClass
	public static void startServer() throws Exception { StubServer.start(); }

	@AfterClass
	public static void stopServer() { StubServer.stop(); }

	@Test
	public void bindPhoneWithSmsCodeOpensTheWallet() throws Exception {
		// Submitting the register form must reach guide step two, which leaves the new email user
		// logged in for the bind screen.
		click(RegisterActivityTest.form("bind1@mail.test", "secret1", "secret1", "绑定用户"), R.id.register_btn_go);
		next(RegisterGuideSetupTwoActivity.class);
		Activity bind = Robolectric.buildActivity(BindPhoneActivity.class, new Intent().putExtra("category", "residue")).setup().get();
		// Asking for a code with no phone entered is refused with a toast.
		assertEquals("请输入手机号码", toastAfter(() -> click(bind, R.id.btn_getcheckcode)));
		type(bind, R.id.et_phone, "13100131001");
		click(bind, R.id.btn_getcheckcode);
		// The code is issued asynchronously, so the stub's record is polled until it exists.
		until(() -> smsCode("13100131001") != null);
		// Picks a code that cannot match the real one: "111111" if the issued code is "000000",
		// otherwise "000000".
		type(bind, R.id.et_code, "000000".equals(smsCode("13100131001")) ? "111111" : "000000");
		assertEquals("验证码不正确", toastAfter(() -> click(bind, R.id.btn_commit)));
		type(bind, R.id.et_code, smsCode("13100131001"));
		assertEquals("手机绑定成功", toastAfter(() -> click(bind, R.id.btn_commit)));
		next(WalletActivity.class);
		// The uid is read from the saved preferences, so the check applies to the user who bound
		// the phone.
		assertEquals("1", new ActorApi(RuntimeEnvironment.getApplication()).fetchUserInfo(prefs().getString("uid", "")).getVphone());
	}
}
