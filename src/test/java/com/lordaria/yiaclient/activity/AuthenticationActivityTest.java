package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowEnvironment;

import com.lordaria.client.api.AccountApiTest;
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
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity auth = Robolectric.buildActivity(AuthenticationActivity.class, new Intent().putExtra("login", true)).setup().get();
		TextView status = (TextView) auth.findViewById(R.id.tv_realname_status);
		until(() -> status.getText().length() > 0);
		assertEquals("未认证", status.getText().toString());
		click(auth, R.id.ll_realname_auth);
		Activity realname = next(RealnameAuthActivity.class);
		type(realname, R.id.edit_realName, "张三");
		type(realname, R.id.edit_realID, "110105194912310021");
		assertEquals("请上传身份证照片", toastAfter(() -> click(realname, R.id.btn_commit)));
		photo(realname, R.id.image_realID_front);
		photo(realname, R.id.image_realID_back);
		assertEquals("身份证输入有误", toastAfter(() -> click(realname, R.id.btn_commit)));
		type(realname, R.id.edit_realID, "11010519491231002X");
		click(realname, R.id.btn_commit);
		Activity done = next(AuthenticationSuccessActivity.class);
		click(done, R.id.btn_auth_done);
		Activity again = next(AuthenticationActivity.class);
		TextView status2 = (TextView) again.findViewById(R.id.tv_realname_status);
		until(() -> status2.getText().length() > 0);
		assertEquals("已认证", status2.getText().toString());
	}
}
