/*
 * Robolectric tests of the settings screen for a logged-in user, against StubServer. The first
 * test logs out through the exit row and its confirm dialog, then checks the home screen it lands
 * on, the cleared login state, the server call and the double-back exit. The other two check that
 * the last row of both settings lists lies inside its list's height. One does this on a fresh
 * open, the other after an avatar upload from the personal centre.
 */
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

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
		// A fresh account is registered and its user info is fetched from the server, because the
		// settings screen reads it from the "userInfoBean" extra.
		String uid = AccountApiTest.registerUser(app, "12900129001", "secret1");
		AppConfig.userInfo = new ActorApi(app).fetchUserInfo(uid);
		Activity settings = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("userInfoBean", AppConfig.userInfo)).setup().get();
		click(settings, R.id.ll_setting_exit);
		// Logging out needs the positive button of the confirm dialog. Clicking the exit row only
		// opens that dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ClientHomeActivity home = (ClientHomeActivity) next(ClientHomeActivity.class);
		assertEquals("PersonalCenterFragment", home.getIntent().getStringExtra("show_fragment"));
		// After logout the stored uid is expected to be "0", not absent, and the global login
		// fields are expected to be cleared.
		assertEquals("0", prefs().getString("uid", null));
		assertTrue(!AppConfig.isLogin);
		assertNull(AppConfig.userInfo);
		// The logout must have reached the server: some logged line for "/User/logout" must carry
		// "ret":2.
		assertTrue(StubServer.log().stream().anyMatch(l -> l.startsWith("/User/logout") && l.contains("\"ret\":2")));

		// The first back press on the home screen only shows the "press again to exit" toast and
		// must not finish the activity.
		assertEquals("再按一次退出应用程序", toastAfter(() -> home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
		// The second back press finishes the home activity and stops OnlineService, which is read
		// as the next stopped service.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
		assertEquals(OnlineService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void everyRowOfTheSettingsListsShows() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String uid = AccountApiTest.registerUser(app, "12900129002", "secret1");
		AppConfig.userInfo = new ActorApi(app).fetchUserInfo(uid);
		// visible() attaches the window so the lists are laid out. Without it the row bounds and
		// the list height would not reflect a real layout.
		Activity settings = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("userInfoBean", AppConfig.userInfo)).setup().visible().get();
		for (int id : new int[] { R.id.lv_setting_top, R.id.lv_setting_common }) {
			ListView list = settings.findViewById(id);
			// The last row's bottom must not pass the list's height, which means every row shows
			// without scrolling. getChildAt needs that row to be laid out as a child, or it
			// returns null.
			assertTrue(list.getChildAt(list.getCount() - 1).getBottom() <= list.getHeight());
		}
	}

	@Test
	public void everyRowShowsRightAfterAnAvatarChange() throws Exception {
		// The avatar flow needs mounted external storage before the picture is picked.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ClientHomeActivity home = VipCenterFragmentTest.centreWithAFan("12900129003", "12900129004");
		VipCenterFragmentTest.touch(home, R.id.iv_home_icon);
		VipCenterFragmentTest.touch(home, R.id.include_photo_send_button_album);
		// The first result answers the album pick with a file Uri. The second answers the crop
		// that follows it with a 200x200 bitmap in the "data" extra. The order has to match the
		// order in which the activity asked for them.
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/album.jpg")));
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		// The test waits both for the success toast and for the loading view to be hidden. Either
		// alone could pass before the upload has finished.
		until(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()) && home.findViewById(R.id.rl_zhongxin_loading).getVisibility() == View.GONE);
		while (shadowOf(home).getNextStartedActivity() != null);
		// Every activity started so far is drained first, so the next started activity read below
		// is the one the grid click opens.
		GridView grid = home.findViewById(R.id.gridview_person_module);
		// The settings cell is found by its item id, which equals the drawable wode_shezhi, rather
		// than by a fixed position.
		int at = 0;
		while (grid.getAdapter().getItemId(at) != R.drawable.wode_shezhi) at++;
		grid.performItemClick(null, at, R.drawable.wode_shezhi);
		// The settings screen is built from the exact Intent the grid click produced, so it gets
		// whatever extras the personal centre passes after the avatar change.
		Activity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
		for (int id : new int[] { R.id.lv_setting_top, R.id.lv_setting_common }) {
			ListView list = settings.findViewById(id);
			assertTrue(list.getChildAt(list.getCount() - 1).getBottom() <= list.getHeight());
		}
	}
}
