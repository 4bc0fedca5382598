/*
 * Follows the online heartbeat. For a registered user SplashActivity must start a service, and it
 * has to be OnlineService. The test then creates and starts that service itself, because
 * Robolectric only records start requests. It waits for a /Pub/online request with the user's uid
 * in the server log. Logging out through SettingActivity's exit item and confirm dialog must lead
 * to the home screen, a stop of OnlineService and isLogin false.
 */
package com.lordaria.client.service;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.lordaria.yiaclient.activity.SettingActivity;
import com.lordaria.yiaclient.activity.SplashActivity;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** The online heartbeat: started by the splash for a stored user, reported to the server, stopped at logout. */
@RunWith(RobolectricTestRunner.class)
public class OnlineServiceTest {

	@BeforeClass
	public static void startServer() throws Exception { StubServer.start(); }

	@AfterClass
	public static void stopServer() { StubServer.stop(); }

	@Test
	public void heartbeatRunsWhileLoggedInAndStopsAtLogout() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String uid = AccountApiTest.registerUser(app, "12900129201", "secret1");
		Robolectric.buildActivity(SplashActivity.class).setup();
		// Waits until the splash has asked to start a service, since it may do so only after its
		// own checks.
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(OnlineService.class.getName(), start.getComponent().getClassName());
		// startCommand(0, 1) passes flags 0 and start id 1, as a first start would.
		ServiceController<OnlineService> heartbeat = Robolectric.buildService(OnlineService.class, start).create().startCommand(0, 1);
		// The log line must carry this user's uid and "ret":2, so a heartbeat for another user
		// does not count.
		until(() -> StubServer.log().stream().anyMatch(l -> l.startsWith("/Pub/online") && l.contains("\"uid\":\"" + uid + "\"") && l.contains("\"ret\":2")));

		// The settings screen takes the user info from an extra, so it is fetched first.
		AppConfig.userInfo = new ActorApi(app).fetchUserInfo(uid);
		Activity settings = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("userInfoBean", AppConfig.userInfo)).setup().get();
		click(settings, R.id.ll_setting_exit);
		// Confirms the exit dialog with its positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		next(ClientHomeActivity.class);
		// Only the stopService request is recorded; the service object itself is destroyed by its
		// controller on the next line.
		assertEquals(OnlineService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		heartbeat.destroy();
		assertTrue(!AppConfig.isLogin);
	}
}
