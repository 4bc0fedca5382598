/*
 * Tests the update path against a StubServer. With no newer version, the settings item toasts that
 * the app is current. Once version 1.1 is posted to the server's addver endpoint, the same item
 * shows a confirmation dialog. Its positive button starts UpdateService with the download URL, and
 * running that service by hand ends in an ACTION_VIEW intent for the downloaded package. The home
 * screen then repeats the check on start, and a second test starts the service with a null intent
 * and expects it to stop itself.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.service.UpdateService;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Check for an update from the settings and at the home's start, download the new version and hand it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

	@BeforeClass
	public static void startServer() throws Exception { StubServer.start(); }

	@AfterClass
	public static void stopServer() { StubServer.stop(); }

	@Test
	public void newerVersionIsOfferedDownloadedAndOpenedForInstall() throws Exception {
		// External storage is reported mounted before anything is downloaded.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context app = RuntimeEnvironment.getApplication();
		String uid = AccountApiTest.registerUser(app, "12900129101", "secret1");
		// The fetched profile goes into the static AppConfig.userInfo and is also passed as the
		// settings screen's extra.
		AppConfig.userInfo = new ActorApi(app).fetchUserInfo(uid);
		Activity settings = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("userInfoBean", AppConfig.userInfo)).setup().get();
		ListView options = (ListView) settings.findViewById(R.id.lv_setting_common);
		// Item 2 of the common settings list is clicked as the update check. toastAfter returns
		// the text of the toast the click produces.
		assertEquals("您当前的版本是最新的", toastAfter(() -> options.performItemClick(null, 2, 2)));

		// the operator publishes 1.1: the settings check offers it, the download ends in the installer
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/Apps/addver").openConnection();
		c.setDoOutput(true);
		// The body is form-encoded: a single "xml" field holding URL-encoded JSON with the version
		// and its notes.
		try (OutputStream o = c.getOutputStream()) { o.write(("xml=" + URLEncoder.encode("{\"ver\":\"1.1\",\"info\":\"新版本\"}", "UTF-8")).getBytes()); }
		// The 200 must arrive before the check is repeated, or the settings item would still find
		// no newer version.
		assertEquals(200, c.getResponseCode());
		options.performItemClick(null, 2, 2);
		// The check answers asynchronously, so the dialog is polled for rather than read straight
		// after the click.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("检测到有新的版本，是否升级？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
		assertEquals("http://res.example/apk/1.1.apk", download.getStringExtra("down_url"));
		// The started service is only recorded, not run. Here it is created and given the captured
		// intent by hand.
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer intent's file must hold the bytes the server served for 1.1.
		assertEquals("placeholder package 1.1", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));

		// the home checks at its start and offers the same download
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(ClientHomeActivity.class).setup();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the click posted, so the service start is recorded
		// before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(started(UpdateService.class));
	}

	/** Restarted by the system with no intent (its process was killed during a download), the service stops quietly. */
	@Test
	public void aRestartWithoutIntentStopsTheUpdate() {
		// The service is created without an intent, as after a restart by the system.
		UpdateService s = Robolectric.buildService(UpdateService.class).create().get();
		s.onStartCommand(null, 0, 1);
		assertTrue(shadowOf(s).isStoppedBySelf());
	}
}
