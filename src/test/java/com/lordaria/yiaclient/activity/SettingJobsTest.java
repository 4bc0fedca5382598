/*
 * Robolectric tests of each settings section against StubServer: what shows for a logged-out user,
 * a member and an artist, then the sub-screens opened from the lists. Most tests go through the
 * settings helper, which logs in on the real login screen and can submit artist certification
 * before opening SettingActivity. Results are checked in three ways: through view state, through
 * the global AppConfig fields, and through StubServer.log(), where a successful call is a line
 * starting with its path and containing "ret":2. Several flows use the Robolectric shadow queues
 * of started activities and results, so tests drain or read them in the order the app starts
 * screens.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.api.LabelService;
import com.lordaria.client.api.MemberService;
import com.lordaria.client.api.SettingsEngine;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.register.RegisterActivityTest;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** The settings: sections by login and user type, switches, sharing, modules, photos, video, feedback, about and terms. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

	@BeforeClass
	public static void startServer() throws Exception { StubServer.start(); }

	@AfterClass
	public static void stopServer() { StubServer.stop(); }

	/** Registers a user, logs in on the login screen (optionally becoming an artist) and opens the settings. */
	static SettingActivity settings(String phone, boolean artist) throws Exception {
		// The user is registered before the real login screen is driven, so the login goes through
		// the same code path as a person typing.
		registered(phone, "secret1");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_email_edit, phone);
		type(login, R.id.login_pass_edit, "secret1");
		click(login, R.id.login_btn_go);
		// Login finishes in the background. AppConfig.userInfo is only set once it succeeds, so
		// the helper waits for that.
		until(() -> AppConfig.userInfo != null);
		if (artist) {
			// The certification must succeed. The user info is then fetched again so the settings
			// get the updated user type rather than the one from login.
			assertTrue(new LabelService(login).submitAuthInfo("1", "1", "101", "1", "", "", null, "0"));
			AppConfig.userInfo = new ActorApi(login).fetchUserInfo(AppConfig.uid);
		}
		return Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("userInfoBean", AppConfig.userInfo)).setup().get();
	}

	/**
	 * This matches any line that StubServer.log() returns for the path, so an earlier successful
	 * call to the same path also satisfies it.
	 */
	static boolean answered(String path) { return StubServer.log().stream().anyMatch(l -> l.startsWith(path) && l.contains("\"ret\":2")); }

	static void toggle(View v, boolean on) {
		// The x is the only thing that differs between on and off. A down and an up at the same
		// point make a tap, so the switch is touched at 10000 for on and 0 for off.
		float x = on ? 10000 : 0;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 0, 0));
	}

	@Test
	public void sectionsDependOnLoginAndUserType() throws Exception {
		// AppConfig.isLogin is a global, so it is cleared here rather than left from another test.
		// An empty UserInfoBean stands for the logged-out user.
		AppConfig.isLogin = false;
		assertTrue(AccountApiTest.handshake(RuntimeEnvironment.getApplication()));
		SettingActivity out = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("userInfoBean", new UserInfoBean())).setup().get();
		assertEquals(View.VISIBLE, out.findViewById(R.id.ll_setting_login).getVisibility());
		assertEquals(View.GONE, out.findViewById(R.id.ll_setting_exit).getVisibility());
		// A logged-out user gets 5 common rows.
		assertEquals(5, out.commonList.getAdapter().getCount());
		// The recommend grid is filled asynchronously, so the test waits until its adapter exists
		// and has items.
		until(() -> out.recommendGrid.getAdapter() != null && out.recommendGrid.getAdapter().getCount() > 0);
		assertTrue(out.recommendGrid.getAdapter().getCount() > 0);

		SettingActivity member = settings("12900129601", false);
		assertEquals(View.VISIBLE, member.findViewById(R.id.ll_setting_exit).getVisibility());
		// A plain member sees 3 top rows and no main section. That section only appears for an
		// artist, below.
		assertEquals(3, member.topList.getAdapter().getCount());
		assertEquals(View.GONE, member.findViewById(R.id.ll_setting_main).getVisibility());
		click(member, R.id.btn_more_app);
		// The more-apps button opens a screen whose "PLAY_URL" extra starts with the market
		// address.
		assertTrue(shadowOf(member).getNextStartedActivity().getStringExtra("PLAY_URL").startsWith("http://apps.example/Apps/yimarketA"));

		SettingActivity artist = settings("12900129602", true);
		assertEquals(View.VISIBLE, artist.findViewById(R.id.ll_setting_main).getVisibility());
		assertEquals(3, artist.mainList.getAdapter().getCount());
	}

	@Test
	public void locationAndPrivateMessageSwitchesAreSaved() throws Exception {
		SettingActivity s = settings("12900129611", false);
		// Top row 1 opens the switch screen for a result, so the Intent is taken from the
		// for-result queue.
		s.topList.performItemClick(null, 1, 1);
		Intent open = shadowOf(s).getNextStartedActivityForResult().intent;
		SettingItemActivity item = Robolectric.buildActivity(SettingItemActivity.class, open).setup().get();
		toggle(item.locationSwitch, false);
		// The test waits for the server's answer to the location change and for the screen to
		// leave its authorizing state.
		until(() -> answered("/Pub/tudeonoff") && !item.authorizing);
		// After switching location off, the global tudeEnabled is expected to be 1.
		assertEquals(1, AppConfig.tudeEnabled);
		boolean before = item.sixinState;
		toggle(item.sixinSwitch, !before);
		until(() -> item.sixinState != before);
		// The server stores the inverse of the switch: sixinState true is saved as "0" and false
		// as "1".
		assertEquals(item.sixinState ? "0" : "1", new ActorApi(s).fetchUserInfo(AppConfig.uid).getSixin());
		item.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Robolectric does not pass a finished activity's result back by itself. The back press
		// sets the result, and it is handed to the settings here.
		shadowOf(s).receiveResult(open, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
		// The settings pick up the new private-message state from that result.
		assertEquals(!before, s.setReceiveMessage);
	}

	@Test
	public void locationSwitchOpensAsTheServerKeepsIt() throws Exception {
		settings("12900129612", false);
		// The location setting is turned off on the server directly. The app must then learn this
		// from the home screen's "/Pub/tudeinfo" call, not from a local toggle.
		assertTrue(new SettingsEngine(RuntimeEnvironment.getApplication()).setTudeEnabled(1)); // switched off earlier
		Robolectric.buildActivity(ClientHomeActivity.class, new Intent().putExtra("show_fragment", "PersonalCenterFragment")).setup();
		until(() -> answered("/Pub/tudeinfo"));
		SettingItemActivity item = Robolectric.buildActivity(SettingItemActivity.class, new Intent().putExtra("settype", 1)).setup().get();
		// The switch's private "checked" field is read by reflection and must be false, which
		// matches the server's state.
		assertEquals(false, ReflectionHelpers.getField(item.locationSwitch, "checked"));
	}

	@Test
	public void sharingAuthorisationOpensTheWeiboSignInAndStaysUnboundWhenCancelled() throws Exception {
		Activity share = Robolectric.buildActivity(SettingItemActivity.class, new Intent().putExtra("settype", 2)).setup().get();
		// A fresh install shows the Tencent row as unauthorised ("未授权").
		assertEquals("未授权", ((TextView) share.findViewById(R.id.tv_setting_authorize_tecent)).getText().toString());
		click(share, R.id.rl_tengxun);
		Intent auth = shadowOf(share).getNextStartedActivityForResult().intent;
		assertEquals(Authorize.class.getName(), auth.getComponent().getClassName());
		// Cancelling the Authorize screen with no data must leave the label unchanged.
		shadowOf(share).receiveResult(auth, Activity.RESULT_CANCELED, null);
		assertEquals("未授权", ((TextView) share.findViewById(R.id.tv_setting_authorize_tecent)).getText().toString());
	}

	@Test
	public void homeModuleSwitchesAreSavedOnLeaving() throws Exception {
		SettingActivity s = settings("12900129621", true);
		s.mainList.performItemClick(null, 0, 0);
		JiugonggeSettingActivity modules = (JiugonggeSettingActivity) next(JiugonggeSettingActivity.class);
		// The test waits for "/Member/getmods" so the switches hold the server's state before one
		// of them is changed.
		until(() -> answered("/Member/getmods"));
		toggle(modules.toggle1, false);
		// The module switches are saved only on leaving. The back press must send
		// "/Member/setmods" and then finish the screen.
		modules.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		until(() -> answered("/Member/setmods"));
		until(modules::isFinishing);
		assertTrue(modules.isFinishing());
	}

	/** An artist's recommended-photo screen with a picture picked from the album (and sent once). */
	static SettingUserTuijianTupianActivity pickedPhoto(String phone) throws Exception {
		// Mounted storage is needed before the picture flow can choose a file path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SettingActivity s = settings(phone, true);
		// Main row 1 is the recommended-photo screen, which only an artist has.
		s.mainList.performItemClick(null, 1, 1);
		SettingUserTuijianTupianActivity photos = (SettingUserTuijianTupianActivity) next(SettingUserTuijianTupianActivity.class);
		click(photos, R.id.activity_open_member_steptwo_button_picture);
		// Dialog item 1 picks from the album, which must start an ACTION_PICK with an EXTRA_OUTPUT
		// Uri.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// the gallery writes the cropped picture where it was asked to
		Uri out = pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A 320x548 JPEG is written at the requested output path, because the activity reads the
		// file there when the result arrives.
		try (FileOutputStream f = new FileOutputStream(out.getPath())) { Bitmap.createBitmap(320, 548, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f); }
		// The result carries an empty Intent, so the picture can only come from the file written
		// above.
		assertEquals("图片修改成功", toastAfter(() -> shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent())));
		// The album Intent is drained so callers' getNextStartedActivity sees only what happens
		// after this helper.
		while (shadowOf(photos).getNextStartedActivity() != null) { } // the album's intent
		return photos;
	}

	@Test
	public void recommendedPhotoAndAHomePictureAreUploadedAndServedBack() throws Exception {
		SettingUserTuijianTupianActivity photos = pickedPhoto("12900129631");
		// This tap uploads the picked file again, so two successful "/Member/upbgimg" lines are
		// expected: one from the pick and one from the tap.
		click(photos, R.id.activity_fans_city_bt_add); // "next" sends the picked file once more, a second tap goes on
		until(() -> StubServer.log().stream().filter(l -> l.startsWith("/Member/upbgimg") && l.contains("\"ret\":2")).count() == 2);
		// Once that upload is done, the same button moves on to the nine-picture screen.
		click(photos, R.id.activity_fans_city_bt_add);
		Activity nine = next(SettingUserJiugonggeTupianActivity.class);
		until(() -> answered("/Member/get9x"));
		click(nine, R.id.activity_open_member_stepthree_imageview_tupian);
		// Item 1 is the album again. The slot's output file gets a 320x548 JPEG before the result
		// is delivered with null data.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 相册
		Intent slot = RegisterActivityTest.forResult(nine);
		RegisterActivityTest.jpeg(new File(((Uri) slot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 320, 548);
		assertEquals("上传成功", toastAfter(() -> shadowOf(nine).receiveResult(slot, Activity.RESULT_OK, null)));
		MemberService member = new MemberService(nine);
		// Both uploads are read back through MemberService: the background image must exist and
		// the member's picture must be non-empty.
		assertTrue(member.getBgImage() != null && !member.getMemberBean().getTupian().getImg().isEmpty());
	}

	/**
	 * Counts every successful upload line in the log. Callers compare it with an earlier count
	 * instead of expecting an absolute number.
	 */
	static long uploads() { return StubServer.log().stream().filter(l -> l.startsWith("/Member/upbgimg") && l.contains("\"ret\":2")).count(); }

	@Test
	public void nextPressedOfflineSendsThePictureWhenPressedAgainOnline() throws Exception {
		SettingUserTuijianTupianActivity photos = pickedPhoto("12900129632");
		long sent = uploads();
		// Network type -1 takes the device offline, so the first tap cannot send anything.
		com.lordaria.yiaclient.MediaTests.network(-1);
		click(photos, R.id.activity_fans_city_bt_add); // nothing can be sent
		com.lordaria.yiaclient.MediaTests.network(android.net.ConnectivityManager.TYPE_WIFI);
		click(photos, R.id.activity_fans_city_bt_add);
		until(() -> uploads() > sent);
		// Exactly one more upload is expected. The offline tap must neither have been queued and
		// sent twice nor have been lost.
		assertEquals(sent + 1, uploads());
		// The tap that sends the picture does not move on to the nine-picture screen.
		assertEquals(null, shadowOf(photos).getNextStartedActivity()); // not on to the nine pictures
	}

	@Test
	public void videoKindsAreSwitchedAndShownAgain() throws Exception {
		SettingActivity s = settings("12900129641", true);
		// Main row 2 opens the video settings.
		s.mainList.performItemClick(null, 2, 2);
		SettingVideoActivity video = (SettingVideoActivity) next(SettingVideoActivity.class);
		// The screen's first "/Pers/getvideo" call is awaited so the toggle below changes a loaded
		// state.
		until(() -> StubServer.log().stream().anyMatch(l -> l.startsWith("/Pers/getvideo")));
		toggle(video.dyToggle, true);
		until(() -> answered("/Pers/setvideo"));
		// A second video screen is opened after "/Pers/setvideo" succeeded. Its fetch must log a
		// "/Pers/getvideo" line containing "11", the state saved by the toggle.
		Robolectric.buildActivity(SettingVideoActivity.class).setup();
		until(() -> StubServer.log().stream().anyMatch(l -> l.startsWith("/Pers/getvideo") && l.contains("\"11\"")));
		assertTrue(StubServer.log().stream().anyMatch(l -> l.startsWith("/Pers/getvideo") && l.contains("\"11\"")));
	}

	@Test
	public void feedbackIsSent() throws Exception {
		SettingActivity s = settings("12900129651", false);
		s.commonList.performItemClick(null, 0, 0);
		Activity suggest = next(SettingSuggest.class);
		// Spaces only count as empty, so the send must be refused with "内容不能为空" and nothing sent.
		type(suggest, R.id.et_setting_suggest, "   ");
		assertEquals("内容不能为空", toastAfter(() -> click(suggest, R.id.new_title_function)));
		type(suggest, R.id.et_setting_suggest, "希望增加夜间模式");
		assertEquals("发送成功", toastAfter(() -> click(suggest, R.id.new_title_function)));
		// The real text must reach "/Apps/feedback" and be answered with "ret":2.
		assertTrue(StubServer.log().stream().anyMatch(l -> l.startsWith("/Apps/feedback") && l.contains("希望增加夜间模式") && l.contains("\"ret\":2")));
	}

	@Test
	public void aboutShowsTheVersionAndTheTermsPageIsServed() throws Exception {
		SettingActivity s = settings("12900129661", false);
		// Common row 3 is About, which must show version "1.0". Row 4 is the terms page.
		s.commonList.performItemClick(null, 3, 3);
		assertEquals("1.0", ((TextView) next(AboutMeActivity.class).findViewById(R.id.text_version)).getText().toString());
		s.commonList.performItemClick(null, 4, 4);
		Activity terms = next(WebClauseActivity.class);
		String url = shadowOf((WebView) terms.findViewById(R.id.wv_web_clause)).getLastLoadedUrl();
		assertEquals("http://apps.portal.example/Apps/disclaimer", url);
		// A real HTTP connection to the loaded URL must return 200, so the terms address has to be
		// answered in the test environment.
		assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
	}
}
