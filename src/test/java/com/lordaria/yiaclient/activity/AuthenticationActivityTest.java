/*
 * Walks the verification screens through the UI, using LoginActivityTest's
 * click/type/next/until/toastAfter helpers and a stub server. The first test covers real-name
 * checks: a commit without photos, then a wrong ID number, then a correct one, and finally the
 * status flips on reopening. The second test starts from the artist row, which first routes
 * through the real-name screen. It then covers the photo step, including a camera that is
 * cancelled, the fee/city/gender form, the choice of a free label, and the stored profile that
 * results.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.yiaclient.activity.register.RegisterActivityTest;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Real-name verification from "my verification": name, ID number and both ID card photos. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {

	@BeforeClass
	public static void startServer() throws Exception { StubServer.start(); }

	@AfterClass
	public static void stopServer() { StubServer.stop(); }

	/** Picks a photo for one side of the ID card through the photo panel's album button. */
	static void photo(Activity realname, int side) {
		click(realname, side);
		click(realname, R.id.include_photo_send_button_album);
		Intent pick = shadowOf(realname).getNextStartedActivityForResult().intent;
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		shadowOf(realname).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void realNameWithIdAndPhotosIsVerified() throws Exception {
		AccountApiTest.registerUser(RuntimeEnvironment.getApplication(), "13000130001", "secret1");
		// External storage is marked mounted before any screen is built. The second test also
		// writes a file under that directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity auth = Robolectric.buildActivity(AuthenticationActivity.class, new Intent().putExtra("login", true)).setup().get();
		TextView status = (TextView) auth.findViewById(R.id.tv_realname_status);
		// The status text is filled asynchronously, so it is awaited before it is compared.
		until(() -> status.getText().length() > 0);
		assertEquals("未认证", status.getText().toString());
		click(auth, R.id.ll_realname_auth);
		Activity realname = next(RealnameAuthActivity.class);
		type(realname, R.id.edit_realName, "张三");
		type(realname, R.id.edit_realID, "110105194912310021");
		// Missing photos are reported before the ID number is looked at.
		assertEquals("请上传身份证照片", toastAfter(() -> click(realname, R.id.btn_commit)));
		photo(realname, R.id.image_realID_front);
		photo(realname, R.id.image_realID_back);
		// The two ID numbers differ only in the last character. The one ending in 1 is refused
		// with the input-error toast, and the one ending in X is accepted.
		assertEquals("身份证输入有误", toastAfter(() -> click(realname, R.id.btn_commit)));
		type(realname, R.id.edit_realID, "11010519491231002X");
		click(realname, R.id.btn_commit);
		Activity done = next(AuthenticationSuccessActivity.class);
		click(done, R.id.btn_auth_done);
		// The done button reopens the verification screen, which now reads the verified status.
		Activity again = next(AuthenticationActivity.class);
		TextView status2 = (TextView) again.findViewById(R.id.tv_realname_status);
		until(() -> status2.getText().length() > 0);
		assertEquals("已认证", status2.getText().toString());
	}

	@Test
	public void artistVerificationWithPhotoRequirementsAndAFreeFirstLabel() throws Exception {
		String uid = AccountApiTest.registerUser(RuntimeEnvironment.getApplication(), "13000130002", "secret2");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity auth = Robolectric.buildActivity(AuthenticationActivity.class, new Intent().putExtra("login", true)).setup().get();
		until(() -> ((TextView) auth.findViewById(R.id.tv_realname_status)).getText().length() > 0);
		// not yet verified by name: the artist row asks for the real name first, then goes on to the artist steps
		click(auth, R.id.ll_artist_auth);
		Activity realname = next(RealnameAuthActivity.class);
		type(realname, R.id.edit_realName, "李四");
		type(realname, R.id.edit_realID, "11010519491231002X");
		photo(realname, R.id.image_realID_front);
		photo(realname, R.id.image_realID_back);
		click(realname, R.id.btn_commit);
		Activity two = next(YirenAuthActivityTwo.class);
		// Committing with no image is refused with a toast.
		assertEquals("请先添加图片", toastAfter(() -> click(two, R.id.btn_commit)));
		click(two, R.id.ib_upload);
		click(two, R.id.include_photo_send_button_album);
		java.io.File f = RegisterActivityTest.jpeg(new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "stage.jpg"), 480, 800);
		// The album result carries a file Uri for a 480x800 JPEG in the cache directory.
		shadowOf(two).receiveResult(RegisterActivityTest.forResult(two), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(f)));
		java.io.File old = new java.io.File(Environment.getExternalStorageDirectory(), "1A/temp.jpg");   // an earlier shot
		old.getParentFile().mkdirs();
		// A stale shot is left at 1A/temp.jpg under external storage. The cancelled camera below
		// must not replace the album pick with it.
		RegisterActivityTest.jpeg(old, 480, 800);
		click(two, R.id.ib_upload);
		click(two, R.id.include_photo_send_button_photo);
		shadowOf(two).receiveResult(RegisterActivityTest.forResult(two), Activity.RESULT_CANCELED, null);   // the camera is closed without a shot
		click(two, R.id.btn_commit);
		Activity one = next(YirenAuthActivityOne.class);
		// The next screen must receive the album file's path, which shows the cancelled camera
		// left the earlier choice in place.
		assertEquals(f.getPath(), one.getIntent().getStringExtra("photopath"));
		// Moving on without a fee range is refused.
		assertEquals("请选择演出费用区间", toastAfter(() -> click(one, R.id.btn_next)));
		click(one, R.id.ll_chooseCity);
		until(() -> one.findViewById(R.id.fr_include_dialog).getVisibility() == android.view.View.VISIBLE);
		WalletLabelsTest.withText(one.findViewById(R.id.fr_include_dialog), "确定").performClick();
		click(one, R.id.ll_pay_zone);
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// Both the city dialog and the fee dialog are confirmed with their default choices.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		click(one, R.id.rb_woman);
		click(one, R.id.btn_next);
		Activity choose = next(ChooseLableActivity.class);
		android.view.View others = choose.findViewById(R.id.ll_container);
		until(() -> WalletLabelsTest.label(others, "民族") != null);
		WalletLabelsTest.label(others, "民族").performClick();
		click(choose, R.id.btn_pay_lable);
		Activity result = next(LablePayResultActivity.class);
		assertEquals(android.view.View.VISIBLE, result.findViewById(R.id.ll_pay_success).getVisibility());
		// After payment, the photo, form and label screens must all be finishing.
		assertTrue(two.isFinishing() && one.isFinishing() && choose.isFinishing());
		// The profile is fetched only once the label save has been answered, so the checks below
		// see the saved data.
		until(() -> SettingJobsTest.answered("/Star/savelabels"));
		com.lordaria.client.bean.UserInfoBean me = new com.lordaria.client.api.ActorApi(auth).fetchUserInfo(uid);
		// The stored profile must now have utype "2", a non-empty image, and the chosen label
		// first.
		assertEquals("2", me.getUtype());
		assertTrue(!me.getImg().isEmpty());
		assertEquals("民族", me.getTps().get(0).getTname()); // the free label is the new artist's
	}
}
