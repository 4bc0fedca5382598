/*
 * Exercises two sign-up flows against the stub server: a fan's email registration with its guide
 * screens, and an artist's guide with profile fields, city choice and photo uploads. Tests drive
 * activities built by Robolectric and open each next screen from the intent the previous one
 * started. They check the login state held in AppConfig and the saved preferences. The static
 * helpers fill the form, find buttons by label, write JPEG files and answer the screens' photo
 * requests; the public ones are there for other test classes too. Each test registers with its own
 * email and nickname.
 */
package com.lordaria.yiaclient.activity.register;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.bean.ArtistListBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.i.DataCallback;
import com.lordaria.client.net.DataApi;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.lordaria.yiaclient.activity.JiugonggeSettingActivity;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Register by email, then the guide steps end on the home screen's personal tab. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@BeforeClass
	public static void startServer() throws Exception { StubServer.start(); }

	@AfterClass
	public static void stopServer() { StubServer.stop(); }

	/** The register form filled in; the terms box ticked. */
	public static Activity form(String email, String pass, String repass, String nickname) throws Exception {
		// Handshakes with the stub server before the register screen is built; every test that
		// starts from this form goes through that step first.
		AccountApiTest.handshake(RuntimeEnvironment.getApplication());
		Activity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(reg, R.id.register_email_edit, email);
		type(reg, R.id.register_pass_edit, pass);
		type(reg, R.id.register_repass_edit, repass);
		type(reg, R.id.register_ncname_edit, nickname);
		((CheckBox) reg.findViewById(R.id.register_check)).setChecked(true);
		return reg;
	}

	/**
	 * Returns the toast text shown after clicking the view with this id, used to check the form's
	 * error messages.
	 */
	static String toastAfterClick(Activity a, int id) throws InterruptedException { return toastAfter(() -> click(a, id)); }

	@Test
	public void registerByEmailThenTheGuideLeadsHome() throws Exception {
		Activity reg = form("fan1@mail.test", "secret1", "secret1", "邮箱用户");
		click(reg, R.id.register_btn_go);
		// Registration counts as accepted once the guide's second step opens; the login flag,
		// stored uid and nickname are checked only after that.
		Activity two = next(RegisterGuideSetupTwoActivity.class);
		assertTrue(AppConfig.isLogin);
		assertEquals(AppConfig.uid, prefs().getString("uid", null));
		assertEquals("邮箱用户", AppConfig.userInfo.getAsname());
		click(two, R.id.btn_ok);
		Activity three = next(RegisterGuideSetupThreeActivity.class);
		click(three, R.id.btn_go_home);
		// The go-home start is read off the application's started-activity list, so the
		// show_fragment extra can be checked on the intent itself.
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ClientHomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("PersonalCenterFragment", home.getStringExtra("show_fragment"));
	}

	@Test
	public void badEmailUnequalPasswordsTakenEmailAndTakenNicknameGetTheirMessages() throws Exception {
		// Each bad form is a fresh activity: first an email with no domain part, then two
		// passwords that differ.
		assertEquals("邮箱格式不正确", toastAfterClick(form("fan2", "secret2", "secret2", "粉丝二"), R.id.register_btn_go));
		assertEquals("两次密码输入不一致", toastAfterClick(form("fan2@mail.test", "secret2", "secret3", "粉丝二"), R.id.register_btn_go));
		click(form("fan2@mail.test", "secret2", "secret2", "粉丝二"), R.id.register_btn_go);
		next(RegisterGuideSetupTwoActivity.class);
		assertEquals("该邮箱已注册", toastAfterClick(form("fan2@mail.test", "secret2", "secret2", "粉丝三"), R.id.register_btn_go));
		assertEquals("昵称已存在", toastAfterClick(form("fan3@mail.test", "secret2", "secret2", "粉丝二"), R.id.register_btn_go));
	}

	/** The button saying text under root, or null. */
	static View button(View root, String text) {
		// Depth-first search: a Button whose text equals the given text is returned at once;
		// otherwise each child of a ViewGroup is searched in order and the first match wins. Any
		// other view yields null.
		if (root instanceof Button && text.equals(((Button) root).getText().toString())) return root;
		if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
			View v = button(((ViewGroup) root).getChildAt(i), text);
			if (v != null) return v;
		}
		return null;
	}

	/** f holding a w x h JPEG picture. */
	public static File jpeg(File f, int w, int h) {
		// An ARGB_8888 bitmap of w by h pixels is compressed as JPEG at quality 90 into f. An
		// IOException is rethrown unchecked, so callers need no throws clause.
		try (FileOutputStream out = new FileOutputStream(f)) { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out); }
		catch (java.io.IOException e) { throw new RuntimeException(e); }
		return f;
	}

	/** The intent the screen started for a result (taken off the application's list of started screens too). */
	public static Intent forResult(Activity a) {
		// Takes the for-result intent off the activity's shadow, then also pops the entry from the
		// application's list. A later getNextStartedActivity on the application then sees the
		// screen started after this one, not this request.
		Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return i;
	}

	/** Chooses "相册" in the screen's photo source dialog and answers with a w x h picture written where the screen asked. */
	static void album(Activity a, int w, int h) {
		// Item 1 of the latest alert dialog is the album choice. The screen then starts a request
		// whose "output" extra is a file Uri; the picture is written to that path before RESULT_OK
		// is delivered with no data intent.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = forResult(a);
		jpeg(new File(((android.net.Uri) pick.getParcelableExtra("output")).getPath()), w, h);
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, null);
	}

	@Test
	public void artistRegistersByEmailWithInfoAndPhotoThenGoesHome() throws Exception {
		// Marks external storage mounted before any screen is built, since the photo step later
		// writes its picture to a path the screen picks.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AccountApiTest.handshake(RuntimeEnvironment.getApplication());
		// the artist guide's first step is started by nothing in the tree: it is opened directly
		Activity one = Robolectric.buildActivity(RegisterYirenGuideSetupOneActivity.class).setup().get();
		type(one, R.id.register_email_edit, "star1@mail.test");
		type(one, R.id.register_pass_edit, "secret1");
		type(one, R.id.register_repass_edit, "secret1");
		type(one, R.id.register_ncname_edit, "新星一号");
		// With the terms box still unticked, the go button only shows the terms toast; ticking it
		// on the next line lets registration proceed.
		assertEquals("请阅读并同意Demo网用户使用条款", toastAfter(() -> click(one, R.id.register_btn_go)));
		((CheckBox) one.findViewById(R.id.register_check)).setChecked(true);
		click(one, R.id.register_btn_go);
		Activity two = next(RegisterYirenGuideSetupTwoActivity.class);
		TextView city = (TextView) two.findViewById(R.id.activity_register_yiren_guide_two_textview_city);
		// Both the city text and identityOptions must be filled before the picker clicks below.
		until(() -> city.getText().length() > 0 && ((RegisterYirenGuideSetupTwoActivity) two).identityOptions != null);
		assertEquals("请选择身份", toastAfter(() -> click(two, R.id.activity_register_yiren_guide_two_btn_go)));
		click(two, R.id.activity_register_yiren_guide_two_textview_identity);
		// Each picker dialog is confirmed with bt_ok without scrolling, so its first option is
		// taken; for gender that shows 男.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		click(two, R.id.activity_register_yiren_guide_two_textview_gendar);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		assertEquals("男", ((TextView) two.findViewById(R.id.activity_register_yiren_guide_two_textview_gendar)).getText().toString());
		click(two, R.id.activity_register_yiren_guide_two_linearlayout_changecity);
		// The city chooser is a view inside the screen under fr_include_dialog, so its 确定 button
		// is found by label with button().
		button(two.findViewById(R.id.fr_include_dialog), "确定").performClick();
		type(two, R.id.activity_register_yiren_guide_two_edittext_phonenumber, "13900139001");
		click(two, R.id.activity_register_yiren_guide_two_btn_go);
		Activity three = next(RegisterYirenGuideSetupThreeActivity.class);
		assertTrue(AppConfig.isLogin);
		// listed as an artist under the category, province, city and gender picked (each the first)
		RegisterYirenGuideSetupTwoActivity info = (RegisterYirenGuideSetupTwoActivity) two;
		// Builds an artist-list query from the first category, the first province, that province's
		// first city and gender "1", matching the picks above. The new uid must appear among the
		// results.
		Map<String, String> filter = new HashMap<String, String>();
		filter.put("yitype", info.categories.get(0).getId());
		filter.put("city_a", info.cities.get(0).getCityid());
		filter.put("city_b", info.cityGroups.get(0).get(0).getCityid());
		filter.put("gender", "1");
		List<ArtistListBean> found = new ArrayList<ArtistListBean>();
		DataApi.getInstance().requestArtistList(three, filter, new DataCallback<ArtistListBean>() {
			public void onStart() { }
			public void onSuccess(List<ArtistListBean> list) { found.addAll(list); }
			public void onFailure() { }
		});
		// Blocks until the callback has added at least one artist; onFailure adds nothing, so a
		// failed request leaves this wait unsatisfied.
		until(() -> !found.isEmpty());
		assertTrue(found.stream().anyMatch(a -> AppConfig.uid.equals(a.getU_id())));
		click(three, R.id.activity_open_member_steptwo_button_picture);
		// The upload request is answered with a 320 by 548 picture through album, and the toast
		// after it must be the success message.
		assertEquals("上传成功", toastAfter(() -> album(three, 320, 548)));
		click(three, R.id.activity_open_member_steptwo_btn_go);
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ClientHomeActivity.class.getName(), home.getComponent().getClassName());
		// Going home also finishes the first two guide steps.
		assertTrue(two.isFinishing() && one.isFinishing());
	}

	@Test
	public void moduleBackgroundsThenTheEntryPageLeadsToModuleSettings() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// registerUser creates the account directly through the API, so this test needs no
		// register form and gets the new uid back.
		String uid = AccountApiTest.registerUser(RuntimeEnvironment.getApplication(), "13900139002", "secret2");
		// steps four and five are started by nothing in the tree: four leads to the photo step, five to the module settings
		Activity four = Robolectric.buildActivity(RegisterYirenGuideSetupFourActivity.class).setup().get();
		click(four, R.id.activity_open_member_stepthree_imageview_wenzi);
		assertEquals("上传成功", toastAfter(() -> album(four, 320, 548)));
		// The upload must have stored a non-empty image on the member bean's getWenben() part, as
		// read back through MemberService.
		assertTrue(!new com.lordaria.client.api.MemberService(four).getMemberBean().getWenben().getImg().isEmpty());
		click(four, R.id.activity_open_member_stepthree_btn_go);
		next(RegisterYirenGuideSetupThreeActivity.class);
		Activity five = Robolectric.buildActivity(RegisterYirenGuideSetupFiveActivity.class).setup().get();
		TextView name = (TextView) five.findViewById(R.id.activity_open_member_stepfour_textview_name);
		until(() -> name.getText().length() > 0);
		// Loading the fifth step fills AppConfig.artistInfo, whose uid must be the one just
		// registered.
		assertEquals(uid, AppConfig.artistInfo.getU_id());
		click(five, R.id.activity_open_member_stepfour_button_gosetting);
		next(JiugonggeSettingActivity.class);
	}

	/** A new fan registered with a mounted card, back from the guide's second step to its avatar step. */
	static Activity avatarStep(String email, String password, String name) throws Exception {
		// Registers a fresh fan with storage mounted, then presses back on the second guide step,
		// which leads to step one, the avatar step.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(form(email, password, password, name), R.id.register_btn_go);
		click(next(RegisterGuideSetupTwoActivity.class), R.id.btn_back);
		return next(RegisterGuideSetupOneActivity.class);
	}

	@Test
	public void guideBackToTheAvatarStepUploadsAPortrait() throws Exception {
		Activity one = avatarStep("fan4@mail.test", "secret4", "头像用户");
		click(one, R.id.photo_album_btn);
		// Writes a 200 by 200 JPEG to the cache directory; its file Uri is returned to the album
		// request as the picked image.
		File picked = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"), 200, 200);
		shadowOf(one).receiveResult(forResult(one), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
		// A picked image is followed by a crop request. The crop result carries a 160 by 160
		// bitmap in the "data" extra, after which the portrait view gets a drawable.
		Intent crop = forResult(one);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(one).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888)));
		android.widget.ImageView portrait = (android.widget.ImageView) one.findViewById(R.id.user_portrait_img);
		until(() -> portrait.getDrawable() != null);
		assertNotNull(portrait.getDrawable());
		click(one, R.id.btn_ok);
		next(RegisterGuideSetupTwoActivity.class);
		// Confirming the avatar step must have stored a non-empty image on the logged-in user.
		assertTrue(!AppConfig.userInfo.getImg().isEmpty());
	}

	/** Backing out of the camera on the avatar step opens no crop screen. */
	@Test
	public void cancellingTheCameraOnTheAvatarStepCropsNothing() throws Exception {
		Activity one = avatarStep("fan5@mail.test", "secret5", "相机用户");
		click(one, R.id.take_photo_btn);
		shadowOf(one).receiveResult(forResult(one), Activity.RESULT_CANCELED, null);
		// Drains every remaining started activity and checks that none is a crop request; if
		// nothing was started, the loop body never runs.
		for (Intent i; (i = shadowOf(one).getNextStartedActivity()) != null; )
			assertNotEquals("com.android.camera.action.CROP", i.getAction());
	}
}
