/*
 * Checks the push flow against StubServer. After a user registers and the home screen starts, the
 * test waits for the "cid_tag" preference and then looks for a /Pub/setcid request with the push
 * client id in the server log. It then feeds GetuiReceiver two payloads and checks each one. Each
 * must start SplashActivity with the id extra, and the splash must forward to the matching screen
 * with the same id.
 */
package com.lordaria.client.receiver;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.igexin.sdk.PushManager;
import com.lordaria.client.api.AccountApiTest;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.lordaria.yiaclient.activity.SplashActivity;
import com.lordaria.yiaclient.activity.SplashActivityTest;
import com.lordaria.yiaclient.activity.job.InvitationProgressActivity;
import com.lordaria.yiaclient.activity.job.SendRecruitingDetailActivity;
import stubserver.StubServer;

/** The push client id reaches the server when the home starts; a push message opens the app at its target. */
@RunWith(RobolectricTestRunner.class)
public class GetuiReceiverTest {

	@BeforeClass
	public static void startServer() throws Exception { StubServer.start(); }

	@AfterClass
	public static void stopServer() { StubServer.stop(); }

	@Test
	public void clientIdIsRegisteredAndPushMessagesOpenTheirTargets() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AccountApiTest.registerUser(app, "12900129301", "secret1");
		Robolectric.buildActivity(ClientHomeActivity.class).setup();
		// until and prefs come from the static import of LoginActivityTest.
		until(() -> prefs().getBoolean("cid_tag", false));
		String cid = PushManager.getInstance().getClientid(app);
		// The log line must name the endpoint, carry this device's client id and contain "ret":2.
		assertTrue(StubServer.log().stream().anyMatch(l -> l.startsWith("/Pub/setcid") && l.contains(cid) && l.contains("\"ret\":2")));

		// Drains the activities the home started, so the next getNextStartedActivity returns only
		// what the push started.
		while (shadowOf(app).getNextStartedActivity() != null) { }
		// Each row holds the payload type "t", the extra key the id is expected under, and the
		// target activity.
		String[][] pushes = { { "yq", "yqid", InvitationProgressActivity.class.getName() }, { "bm", "jobid", SendRecruitingDetailActivity.class.getName() } };
		for (String[] p : pushes) {
			// Action 10001 carries the JSON payload as bytes; its "i" value 77 must reach both the
			// splash and the target.
			new GetuiReceiver().onReceive(app, new Intent().putExtra("action", 10001).putExtra("payload", ("{\"t\":\"" + p[0] + "\",\"i\":\"77\"}").getBytes()));
			Intent splash = shadowOf(app).getNextStartedActivity();
			assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
			assertEquals("77", splash.getStringExtra(p[1]));
			// SplashActivityTest.next gives the intent the splash starts for the incoming one.
			Intent target = SplashActivityTest.next(splash);
			assertEquals(p[2], target.getComponent().getClassName());
			assertEquals("77", target.getStringExtra(p[1]));
		}
	}
}
