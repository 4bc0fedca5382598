package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.service.OnlineService;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Log out from the settings, then leave the app with back pressed twice on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@BeforeClass
	public static void startServer() throws Exception { StubServer.start(); }

	@AfterClass
	public static void stopServer() { StubServer.stop(); }

	@Test
	public void logOutThenBackTwiceLeavesTheApp() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String uid = AccountApiTest.registerUser(app, "12900129001", "secret1");
		AppConfig.userInfo = new ActorApi(app).fetchUserInfo(uid);
		Activity settings = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("userInfoBean", AppConfig.userInfo)).setup().get();
		click(settings, R.id.ll_setting_exit);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ClientHomeActivity home = (ClientHomeActivity) next(ClientHomeActivity.class);
		assertEquals("PersonalCenterFragment", home.getIntent().getStringExtra("show_fragment"));
		assertEquals("0", prefs().getString("uid", null));
		assertTrue(!AppConfig.isLogin);
		assertNull(AppConfig.userInfo);
		assertTrue(StubServer.log().stream().anyMatch(l -> l.startsWith("/User/logout") && l.contains("\"ret\":2")));

		assertEquals("再按一次退出应用程序", toastAfter(() -> home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
		assertEquals(OnlineService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void everyRowOfTheSettingsListsShows() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String uid = AccountApiTest.registerUser(app, "12900129002", "secret1");
		AppConfig.userInfo = new ActorApi(app).fetchUserInfo(uid);
		Activity settings = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("userInfoBean", AppConfig.userInfo)).setup().visible().get();
		for (int id : new int[] { R.id.lv_setting_top, R.id.lv_setting_common }) {
			ListView list = settings.findViewById(id);
			assertTrue(list.getChildAt(list.getCount() - 1).getBottom() <= list.getHeight());
		}
	}
}
