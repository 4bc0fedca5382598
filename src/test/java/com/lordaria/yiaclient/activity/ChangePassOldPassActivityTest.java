/*
 * Tests changing the password on two screens and on the settings form, against a stub server. A
 * successful change is proved by logging in: the old password must fail and the new one must
 * succeed. The refusals check message order: a wrong old password, then unequal new passwords,
 * then a length outside 6–16. The settings form (settype 3) shows its own messages, and a
 * successful change there must keep the user logged in.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.common.AppConfig;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Change the password of the logged-in user: old one first, then the new one twice. */
@RunWith(RobolectricTestRunner.class)
public class ChangePassOldPassActivityTest {

	@BeforeClass
	public static void startServer() throws Exception { StubServer.start(); }

	@AfterClass
	public static void stopServer() { StubServer.stop(); }

	@Test
	public void oldThenNewPasswordChangesIt() throws Exception {
		AccountApiTest.registerUser(RuntimeEnvironment.getApplication(), "13300133001", "oldpass1");
		// Built without extras, so the screen works from the logged-in user registered just
		// before.
		Activity old = Robolectric.buildActivity(ChangePassOldPassActivity.class).setup().get();
		type(old, R.id.edittext_oldpassword, "oldpass1");
		click(old, R.id.button_oldpasswordEnter);
		Activity change = next(ChangePassNewPassActivity.class);
		type(change, R.id.edittext_newpassword, "newpass1");
		type(change, R.id.edittext_newpassword_again, "newpass1");
		assertEquals("密码重置成功", toastAfter(() -> click(change, R.id.button_newPasswordEnter)));
		// The new-password screen closes itself on success.
		assertTrue(change.isFinishing());
		// login returns null for a refused login, so the old password must now fail and the new
		// one must succeed.
		assertNull(new UserEngine(change).login("13300133001", "oldpass1", ""));
		assertNotNull(new UserEngine(change).login("13300133001", "newpass1", ""));
	}

	@Test
	public void wrongOldPasswordUnequalOrShortNewPasswordGetTheirMessages() throws Exception {
		AccountApiTest.registerUser(RuntimeEnvironment.getApplication(), "13300133002", "oldpass2");
		Activity old = Robolectric.buildActivity(ChangePassOldPassActivity.class).setup().get();
		type(old, R.id.edittext_oldpassword, "wrong22");
		assertEquals("密码输入错误,请重新输入", toastAfter(() -> click(old, R.id.button_oldpasswordEnter)));
		// Built directly with an empty "pass" bundle, which is filled after setup. The stored old
		// password is therefore seen only if the screen reads the bundle when the button is
		// pressed.
		Activity change = Robolectric.buildActivity(ChangePassNewPassActivity.class,
				new Intent().putExtra("pass", new android.os.Bundle())).setup().get();
		change.getIntent().getBundleExtra("pass").putString("pass", "oldpass2");
		type(change, R.id.edittext_newpassword, "abc");
		type(change, R.id.edittext_newpassword_again, "abd");
		// Unequal entries are reported before the length is checked, even though "abc" is also too
		// short.
		assertEquals("两次密码输入不一致", toastAfter(() -> click(change, R.id.button_newPasswordEnter)));
		type(change, R.id.edittext_newpassword_again, "abc");
		// Equal entries of 3 characters fall outside the 6–16 range and are refused.
		assertEquals("密码重置失败,密码长度为6-16位字符", toastAfter(() -> click(change, R.id.button_newPasswordEnter)));

		// the settings form (SettingItemActivity settype 3) maps the server's refusal codes
		Activity form = Robolectric.buildActivity(SettingItemActivity.class, new Intent().putExtra("settype", 3)).setup().get();
		type(form, R.id.et_setting_oldpwd, "wrong22");
		type(form, R.id.et_setting_newpwd, "newpass2");
		type(form, R.id.et_setting_renewpwd, "newpass2");
		assertEquals("输入的旧密码错误，请重新输入", toastAfter(() -> click(form, R.id.activity_fans_city_bt_add)));
		type(form, R.id.et_setting_oldpwd, "oldpass2");
		assertEquals("密码修改成功", toastAfter(() -> click(form, R.id.activity_fans_city_bt_add)));
		// Changing the password on the settings form leaves the user logged in.
		assertTrue(AppConfig.isLogin);
	}
}
