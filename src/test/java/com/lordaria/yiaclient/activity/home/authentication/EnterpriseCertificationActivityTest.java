/*
 * Walks the enterprise certification flow under StubServer. A registered user opens it from the
 * authentication screen and fills wheel pickers and text fields. A licence photo comes through a
 * simulated camera capture. After submitting, the success screen's done button is expected to lead
 * back to AuthenticationActivity. click, next, type and until come from LoginActivityTest; until
 * retries tryWheel because the category wheel works only once its entries have loaded.
 */
package com.lordaria.yiaclient.activity.home.authentication;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.OutputStream;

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
import com.lordaria.yiaclient.activity.AuthenticationActivity;
import com.lordaria.yiaclient.activity.AuthenticationSuccessActivity;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Enterprise certification from "my verification": category, name, number, place, contact and licence photo. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseCertificationActivityTest {

	@BeforeClass
	public static void startServer() throws Exception { StubServer.start(); }

	@AfterClass
	public static void stopServer() { StubServer.stop(); }

	/** Opens a wheel field and confirms its first entry. */
	static void wheel(Activity a, int id) {
		// Opens the field's picker and presses its OK button with the shown entry unchanged; with
		// no dialog showing this throws.
		click(a, id);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
	}

	@Test
	public void companyDetailsAndLicencePhotoAreSubmitted() throws Exception {
		AccountApiTest.registerUser(RuntimeEnvironment.getApplication(), "12800128001", "secret1");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(Robolectric.buildActivity(AuthenticationActivity.class).setup().get(), R.id.ll_enterprise_auth);
		Activity cert = next(EnterpriseCertificationActivity.class);
		until(() -> tryWheel(cert));
		// Location and contact gender wheels are confirmed at their first entries once the
		// category wheel is filled.
		wheel(cert, R.id.enterprise_certification_location_content);
		wheel(cert, R.id.enterprise_certification_contact_gender_content);
		type(cert, R.id.enterprise_certification_name_content, "星光演艺公司");
		type(cert, R.id.enterprise_certification_registration_number_content, "110105012345678");
		type(cert, R.id.enterprise_certification_contact_name_content, "李四");
		((TextView) cert.findViewById(R.id.enterprise_certification_contact_phone_content)).setText("12800128001");
		click(cert, R.id.enterprise_certification_image);
		// Picking the camera option starts a capture for result; the intent's EXTRA_OUTPUT uri is
		// where the picture is written.
		click(cert, R.id.include_photo_send_button_photo);
		Intent camera = shadowOf(cert).getNextStartedActivityForResult().intent;
		// Drains one intent from the application's started-activity queue so the final check reads
		// the start that follows the success screen.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		OutputStream out = cert.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// A 320 by 200 bitmap written as JPEG at quality 90 into that uri plays the captured
		// photo.
		Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out); // the camera takes the picture
		out.flush(); // (closing a content stream needs --add-opens java.base/java.io under this JDK)
		// RESULT_OK comes with an empty intent; the picture exists only at the output uri.
		shadowOf(cert).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// The title's function button submits; the success screen's done button then starts
		// AuthenticationActivity.
		click(cert, R.id.new_title_function);
		click(next(AuthenticationSuccessActivity.class), R.id.btn_auth_done);
		assertEquals(AuthenticationActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	/** The category wheel, once the categories have arrived. */
	static boolean tryWheel(Activity cert) {
		// Any RuntimeException from opening the wheel counts as not ready yet. Success also needs
		// the category field to carry text afterwards, so an empty wheel confirms nothing.
		try { wheel(cert, R.id.enterprise_certification_type_content); } catch (RuntimeException e) { return false; }
		return !((TextView) cert.findViewById(R.id.enterprise_certification_type_content)).getText().toString().isEmpty();
	}
}
