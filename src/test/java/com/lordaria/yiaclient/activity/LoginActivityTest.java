/*
 * Drives the login screens under Robolectric against a stub HTTP server that is started once for
 * the class. Each test first clears the static AppConfig login fields and registers a fresh phone
 * account with registered. It then types into a form, clicks, and calls until to run the main
 * looper while the real network replies come back. Results are checked through SharedPreferences,
 * the started-service list, toasts and the fragment manager. Other test classes import the public
 * static helpers, so changing them changes those tests too.
 */
package com.lordaria.yiaclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.service.OnlineService;
import com.lordaria.yiaclient.activity.job.RecruitingDetailActivity;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Log in with phone and password: from the login prompt, from the home tab's form, and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Registration and login both reach the server over the network, so it must be running before
	 * any test and stays up for the whole class.
	 */
	@BeforeClass
	public static void startServer() throws Exception { StubServer.start(); }

	@AfterClass
	public static void stopServer() { StubServer.stop(); }

	/**
	 * AppConfig keeps the login state in static fields that outlive a single test in the same JVM,
	 * so they are reset before each test; a uid of "0" goes with the logged-out state.
	 */
	@Before
	public void loggedOut() { AppConfig.isLogin = false; AppConfig.uid = "0"; AppConfig.userInfo = null; }

	/** A user registered on the server through the app's classes, with the device logged out again. */
	public static String registered(String phone, String password) throws Exception {
		// registerUser goes through the app's own classes and can leave the device logged in,
		// which the next two steps undo.
		String uid = AccountApiTest.registerUser(RuntimeEnvironment.getApplication(), phone, password);
		// loggedOut is an instance method, so a throwaway instance is used to call it from this
		// static helper.
		new LoginActivityTest().loggedOut();
		// commit writes synchronously, so the screen built next can no longer read a stored uid.
		prefs().edit().remove("uid").commit();
		return uid;
	}

	/** Runs the main looper with short real-time waits until done holds (network answers arrive), at most 10 s. */
	public static void until(BooleanSupplier done) throws InterruptedException {
		// Each round moves the looper clock 100 ms without waiting and then sleeps 20 ms of real
		// time, so 100 rounds cover 10 s of looper time. If the condition never holds the loop
		// just ends, and the caller's assertion reports the failure.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			// idleFor runs the main-thread tasks that fall due in the next 100 ms; the sleep gives
			// background threads real time to receive the server's reply.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** Whether the screens started the service (the started services are taken off the list). */
	public static boolean started(Class<?> service) {
		boolean found = false;
		// The loop drains the whole queue even after a match, so a later call only sees services
		// started after this one.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
			found |= i.getComponent().getClassName().equals(service.getName());
		return found;
	}

	public static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

	public static void click(Activity a, int id) { a.findViewById(id).performClick(); }

	public static SharedPreferences prefs() { return RuntimeEnvironment.getApplication().getSharedPreferences("lordaria", Context.MODE_PRIVATE); }

	/** The toast once it says something other than before (waits for the answer). */
	public static String toastAfter(Runnable action) throws InterruptedException {
		// before may be null; the wait compares the new text against it with equals on the
		// non-null side, so a first-ever toast also counts.
		String before = ShadowToast.getTextOfLatestToast();
		action.run();
		// If the action shows the same text as the previous toast, nothing changes, the wait runs
		// its full length, and the old text is returned.
		until(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(before));
		return ShadowToast.getTextOfLatestToast();
	}

	/** The screen started next (waits for it), built from its intent. */
	public static Activity next(Class<? extends Activity> expected) throws InterruptedException {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// peek leaves the intent queued; getNextStartedActivity then removes it, so the next call
		// to next sees the activity started after it.
		until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// setup takes the activity through create, start and resume, so its views are ready for
		// type and click.
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	@Test
	public void loginPromptLeadsToLoginThatStoresTheUserAndStartsOnlineService() throws Exception {
		String uid = registered("13600136001", "secret1");
		// a server answer "log in first" (error 1) opens the login screen
		Activity form = Robolectric.buildActivity(SettingItemActivity.class, new Intent().putExtra("settype", 3)).setup().get();
		// All three password fields get the same value, so the form's request is sent. Because the
		// device is logged out, it is the server's answer that opens the login screen.
		for (int id : new int[] { R.id.et_setting_oldpwd, R.id.et_setting_newpwd, R.id.et_setting_renewpwd }) type(form, id, "secret1");
		click(form, R.id.activity_fans_city_bt_add);
		// The first login intent is consumed here, so the following next reads the one started
		// from the job screen.
		next(LoginActivity.class);
		// a screen's "log in?" dialog opens it too
		Activity job = Robolectric.buildActivity(RecruitingDetailActivity.class, new Intent().putExtra("jobid", "1")).setup().get();
		click(job, R.id.activity_recruiting_detail_button_baoming);
		// Confirming the dialog starts the login screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Activity login = next(LoginActivity.class);
		// This path passes source 2 in the intent; the default of 0 would mean the extra was never
		// set.
		assertEquals(2, login.getIntent().getIntExtra("source", 0));
		type(login, R.id.login_email_edit, "13600136001");
		type(login, R.id.login_pass_edit, "secret1");
		click(login, R.id.login_btn_go);
		// The screen finishes only after a successful login, so finishing marks the point where
		// the stored results can be checked.
		until(login::isFinishing);
		assertTrue(login.isFinishing());
		assertEquals(uid, prefs().getString("uid", null));
		// The key is generated by the server, so only its presence is checked.
		assertTrue(!prefs().getString("ukey", "").isEmpty());
		assertTrue(started(OnlineService.class));
		assertEquals(uid, AppConfig.userInfo.getU_id());
	}

	@Test
	public void homeTabFormLogsInAndShowsThePersonalCentre() throws Exception {
		String uid = registered("13600136002", "secret2");
		ClientHomeActivity home = Robolectric.buildActivity(ClientHomeActivity.class,
				new Intent().putExtra("show_fragment", "PersonalCenterFragment")).setup().get();
		// Runs the pending main-thread work so the personal-centre fragment and its login form are
		// attached before typing into them.
		shadowOf(Looper.getMainLooper()).idle();
		type(home, R.id.login_email_edit, "13600136002");
		type(home, R.id.login_pass_edit, "secret2");
		click(home, R.id.login_btn_go);
		// A successful login replaces the form with the fragment tagged VipCenterFragment, which
		// is what the wait looks for.
		until(() -> home.getSupportFragmentManager().findFragmentByTag("VipCenterFragment") != null);
		assertNotNull(home.getSupportFragmentManager().findFragmentByTag("VipCenterFragment"));
		assertEquals(uid, prefs().getString("uid", null));
		assertTrue(started(OnlineService.class));
	}

	@Test
	public void afterLoggingInOnTheLoginScreenMyTabShowsTheMemberCentre() throws Exception {
		registered("13600136004", "secret4");
		ClientHomeActivity home = Robolectric.buildActivity(ClientHomeActivity.class,
				new Intent().putExtra("show_fragment", "PersonalCenterFragment")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The login happens on a separate screen while home already exists, so the test checks
		// that home reacts to a login made elsewhere.
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("登录", ((Button) login.findViewById(R.id.login_btn_go)).getText().toString());
		assertEquals("注册", ((Button) login.findViewById(R.id.frag_btn_register)).getText().toString());
		type(login, R.id.login_email_edit, "13600136004");
		type(login, R.id.login_pass_edit, "secret4");
		click(login, R.id.login_btn_go);
		until(() -> home.getSupportFragmentManager().findFragmentByTag("VipCenterFragment") != null);
		assertEquals("VipCenterFragment", home.currentFragmentTag);
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("VipCenterFragment").isVisible());
	}

	@Test
	public void emptyFieldsWrongPasswordAndUnknownAccountGetTheirMessages() throws Exception {
		registered("13600136003", "secret3");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The empty-field checks give their message before any request is sent. Each toastAfter
		// works only because every step's message differs from the one before it.
		type(login, R.id.login_email_edit, "");
		assertEquals("请输入邮箱/手机", toastAfter(() -> click(login, R.id.login_btn_go)));
		type(login, R.id.login_email_edit, "13600136003");
		type(login, R.id.login_pass_edit, "");
		assertEquals("请输入密码", toastAfter(() -> click(login, R.id.login_btn_go)));
		type(login, R.id.login_pass_edit, "wrong1");
		assertEquals("账号或密码错误", toastAfter(() -> click(login, R.id.login_btn_go)));
		// This number was never registered, so the server's answer differs from the wrong-password
		// case.
		type(login, R.id.login_email_edit, "13600136999");
		assertEquals("账号不存在", toastAfter(() -> click(login, R.id.login_btn_go)));
		// None of the refusals closes the screen.
		assertTrue(!login.isFinishing());
	}
}
