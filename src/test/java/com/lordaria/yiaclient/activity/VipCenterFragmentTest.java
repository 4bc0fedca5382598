/*
 * Tests the member centre on the home screen against a StubServer. centreWithAFan registers the
 * user and a fan who follows and messages them, logs the user in through the login screen, and
 * opens the home on the personal centre. It waits until the fan count and fan-message row have
 * loaded, so every test starts from that state. modules flattens the module grid into
 * "title(badge) " text, and text and touch are small view helpers. Tests cover counts and badges,
 * the wallet balance, avatar upload from album or camera, in-place nickname editing, and the fans
 * and following lists.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.ArtistService;
import com.lordaria.client.api.SixinEngine;
import com.lordaria.client.common.AppConfig;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** The member centre (profile, counts, module grid, unread badges), its avatar and nickname; my fans and whom I follow. */
@RunWith(RobolectricTestRunner.class)
public class VipCenterFragmentTest {

	@BeforeClass
	public static void startServer() throws Exception { StubServer.start(); }

	@AfterClass
	public static void stopServer() { StubServer.stop(); }

	/**
	 * The id of the fan registered by the latest centreWithAFan call. It is static, so each call
	 * overwrites it; the fans test reads it afterwards.
	 */
	static String fan;

	/** Registers me and a fan who follows me and writes to me, then logs me in on the login screen and opens the member centre. */
	static ClientHomeActivity centreWithAFan(String phone, String fanPhone) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String me = AccountApiTest.registerUser(app, phone, "secret1");
		fan = AccountApiTest.registerUser(app, fanPhone, "secret1");
		// The follow must succeed, because the centre below is expected to show exactly one fan.
		assertTrue(new ArtistService(app).subscribe(me));
		new SixinEngine(app).sendMessage(me, "你好");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_email_edit, phone);
		type(login, R.id.login_pass_edit, "secret1");
		click(login, R.id.login_btn_go);
		// The login screen finishes once login completes, so the home is opened only after that.
		until(login::isFinishing);
		// The "show_fragment" extra makes the home open on the personal centre instead of its
		// default page.
		ClientHomeActivity home = Robolectric.buildActivity(ClientHomeActivity.class, new Intent().putExtra("show_fragment", "PersonalCenterFragment")).setup().get();
		// Both the fan count "1" and the visible fan-message row are polled for, so callers start
		// with the centre fully loaded.
		until(() -> "1".equals(text(home, R.id.activity_user_centre_textview_fensi)) && home.findViewById(R.id.rl_fans_message).getVisibility() == View.VISIBLE);
		return home;
	}

	/** The module grid's titles, each with its unread badge when shown. */
	static String modules(Activity home) {
		// Each cell is built afresh with getView(i, null, grid). The text therefore reflects the
		// adapter's current data, not whatever is on screen.
		GridView grid = (GridView) home.findViewById(R.id.gridview_person_module);
		StringBuilder modules = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			modules.append(((TextView) cell.findViewById(R.id.textview_personal_iconName)).getText());
			TextView badge = (TextView) cell.findViewById(R.id.textview_personal_message);
			// A shown badge is appended in brackets and every title is followed by a space. A grid
			// with "评论" and "私信" holding one unread message yields "评论 私信(1) ", trailing space
			// included.
			if (badge.getVisibility() == View.VISIBLE) modules.append("(").append(badge.getText()).append(")");
			modules.append(" ");
		}
		return modules.toString();
	}

	static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

	static void touch(Activity a, int id) {
		// A single ACTION_UP with zero times and coordinates is dispatched, with no preceding
		// ACTION_DOWN.
		a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void centreShowsProfileCountsModulesAndUnreadBadges() throws Exception {
		ClientHomeActivity home = centreWithAFan("12900129401", "12900129402");
		assertEquals(AppConfig.userInfo.getAsname(), text(home, R.id.activity_user_centre_textview_name));
		assertEquals("0", text(home, R.id.activity_user_centre_textview_guanzhu));
		// The fan-message count shows 1, from the one message sent in centreWithAFan.
		assertEquals("1", text(home, R.id.activity_user_centre_textview_fensi_message));
		// The unread badge arrives after the counts, so it is polled for before the grid text is
		// compared whole.
		until(() -> modules(home).contains("私信(1)"));
		assertEquals("主页 认证 钱包 已发邀请 评论 私信(1) 邀请好友 设置 ", modules(home));
		assertEquals("2", text(home, R.id.home_bottom_mine_message)); // the home's tab badge: the message and the new fan
	}

	@Test
	public void centreShowsTheBalanceTheWalletShows() throws Exception {
		// The wallet is topped up after the first home is opened. A new home is built below so the
		// centre reads the balance after the payment.
		centreWithAFan("12900129441", "12900129442");
		WalletMoneyTest.topUp("100");
		WalletMoneyTest.providerPays("100");
		ClientHomeActivity home = Robolectric.buildActivity(ClientHomeActivity.class, new Intent().putExtra("show_fragment", "PersonalCenterFragment")).setup().get();
		until(() -> text(home, R.id.tv_yue_number).length() > 0);
		// The centre's balance must match what the wallet screen reports, and both must equal
		// "100".
		assertEquals(WalletMoneyTest.walletBalance(), text(home, R.id.tv_yue_number));
		assertEquals("100", text(home, R.id.tv_yue_number));
	}

	@Test
	public void avatarFromAlbumOrCameraIsCroppedAndUploaded() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ClientHomeActivity home = centreWithAFan("12900129411", "12900129412");
		// The same steps run once for the album button and once for the camera button.
		for (int button : new int[] { R.id.include_photo_send_button_album, R.id.include_photo_send_button_photo }) {
			touch(home, R.id.iv_home_icon);
			assertEquals(View.VISIBLE, home.findViewById(R.id.include_photo_send_relativelayout).getVisibility());
			touch(home, button);
			Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
			// Either pick action is accepted, and the action itself is the assertion message if
			// neither matches.
			assertTrue(pick.getAction(), Intent.ACTION_PICK.equals(pick.getAction()) || MediaStore.ACTION_IMAGE_CAPTURE.equals(pick.getAction()));
			// The returned image is a file Uri, which the screen must hand on to a crop request.
			shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/album.jpg")));
			Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
			assertEquals("com.android.camera.action.CROP", crop.getAction());
			// Server log lines for /Pers/upimg containing "ret":2 are counted before the cropped
			// bitmap is delivered. Each pass then checks for exactly one new such line.
			int before = (int) StubServer.log().stream().filter(l -> l.startsWith("/Pers/upimg") && l.contains("\"ret\":2")).count();
			// The crop result carries a 200 x 200 bitmap in the "data" extra, the form the screen
			// reads back.
			shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
			until(() -> StubServer.log().stream().filter(l -> l.startsWith("/Pers/upimg") && l.contains("\"ret\":2")).count() > before);
			assertEquals(before + 1, StubServer.log().stream().filter(l -> l.startsWith("/Pers/upimg") && l.contains("\"ret\":2")).count());
		}
	}

	@Test
	public void nicknameIsEditedInPlaceAndSaved() throws Exception {
		ClientHomeActivity home = centreWithAFan("12900129421", "12900129422");
		click(home, R.id.activity_user_centre_textview_name);
		assertEquals(View.VISIBLE, home.findViewById(R.id.rl_changenick).getVisibility());
		type(home, R.id.et_nickname, "新昵称甲");
		View edit = home.findViewById(R.id.et_nickname);
		// The key down and key up together are one Enter press, and the save toast must follow it.
		assertEquals("修改成功", toastAfter(() -> { edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
				edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)); }));    // one press of Enter
		assertEquals("新昵称甲", text(home, R.id.activity_user_centre_textview_name));
		// The name view is visible again, meaning the edit box was replaced by it after saving.
		assertEquals(View.VISIBLE, home.findViewById(R.id.user_name).getVisibility());
		// The 500 ms pause gives any second save request time to reach the server before the log
		// is counted.
		PrivateMessageTest.run(500);
		// Exactly one save request carrying the new nickname is expected, so a single Enter press
		// must not save twice.
		assertEquals(1, StubServer.log().stream().filter(l -> l.startsWith("/Pers/saveasname") && l.contains("新昵称甲")).count());
	}

	@Test
	public void myFansAndWhomIFollowOpenTheirHomePages() throws Exception {
		ClientHomeActivity home = centreWithAFan("12900129431", "12900129432");
		click(home, R.id.rl_fans);
		// Both rows pass the user's own id as "yuid" to the screen they open.
		assertEquals(AppConfig.uid, next(Subscribe4HimActivity.class).getIntent().getStringExtra("yuid"));
		click(home, R.id.rl_guanzhu);
		assertEquals(AppConfig.uid, next(He2SubscribeActivity.class).getIntent().getStringExtra("yuid"));
		// my fans list the fan; whom the fan follows lists me
		Subscribe4HimActivity fans = Robolectric.buildActivity(Subscribe4HimActivity.class, new Intent().putExtra("yuid", AppConfig.uid)).setup().get();
		// The subscriber list loads asynchronously, so it is polled until it is non-empty.
		until(() -> fans.subscribes.size() > 0);
		((ListView) fans.findViewById(R.id.xlv_actor_home)).performItemClick(null, 2, 2);
		// Position 2 of the fans list must open the fan's home page, since the fan is the only
		// subscriber.
		assertEquals(fan, next(HomePageActivity.class).getIntent().getStringExtra("yuid"));
		He2SubscribeActivity following = Robolectric.buildActivity(He2SubscribeActivity.class, new Intent().putExtra("yuid", fan)).setup().get();
		// Whom the fan follows is loaded for the fan's id and must include the user, who is then
		// opened from position 2.
		until(() -> following.subscribes.size() > 0);
		((ListView) following.findViewById(R.id.xlv_actor_home)).performItemClick(null, 2, 2);
		assertEquals(AppConfig.uid, next(HomePageActivity.class).getIntent().getStringExtra("yuid"));
	}
}
