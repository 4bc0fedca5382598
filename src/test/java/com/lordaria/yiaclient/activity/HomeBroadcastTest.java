/*
 * Sends the home activity's broadcasts and checks which of its two fragments is hidden, plus
 * whether the expected server calls follow. Calls are counted from the stub server's log with
 * requests, and each check compares against a count taken just before the broadcast, because the
 * log only grows. The main looper is idled before the visibility checks so that pending receivers
 * and fragment transactions have run.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.LoginActivityTest.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lordaria.client.common.AppConfig;
import stubserver.StubServer;

/** The home's broadcasts switch its tabs; a tab switch refreshes the centre's counts and a login success refreshes the subscription lists (EventBus). */
@RunWith(RobolectricTestRunner.class)
public class HomeBroadcastTest {

	@BeforeClass
	public static void startServer() throws Exception { StubServer.start(); }

	@AfterClass
	public static void stopServer() { StubServer.stop(); }

	/**
	 * Counts log lines that start with path and contain "\"ret\":2". A line for another path, or
	 * one without that text, is not counted.
	 */
	static long requests(String path) { return StubServer.log().stream().filter(l -> l.startsWith(path) && l.contains("\"ret\":2")).count(); }

	@Test
	public void broadcastsSwitchTabsAndRefreshTheScreens() throws Exception {
		ClientHomeActivity home = VipCenterFragmentTest.centreWithAFan("12900129501", "12900129502");
		FragmentManager fm = home.getSupportFragmentManager();
		// The subscription list is opened so that a screen outside the home is listening for the
		// login broadcast. The first wait makes sure its first list call has already been made.
		He2SubscribeActivity following = Robolectric.buildActivity(He2SubscribeActivity.class, new Intent().putExtra("yuid", AppConfig.uid)).setup().get();
		until(() -> requests("/Star/dylist") > 0);

		// This action shows NewHomeFragment and hides VipCenterFragment, as the two assertions
		// after idling check.
		home.sendBroadcast(new Intent("com.lordaria.yiaclient.activity.noLoginHintFragment"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(fm.findFragmentByTag("NewHomeFragment").isHidden());
		assertTrue(fm.findFragmentByTag("VipCenterFragment").isHidden());

		// This is the baseline for the centre's status call. The home broadcast that follows must
		// raise the count, then show the centre and hide the home tab.
		long counts = requests("/Actor/mystatusV2");
		home.sendBroadcast(new Intent("com.lordaria.yiaclient.activity.ClientHomeActivity"));
		until(() -> requests("/Actor/mystatusV2") > counts);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(fm.findFragmentByTag("VipCenterFragment").isHidden());
		assertTrue(fm.findFragmentByTag("NewHomeFragment").isHidden());

		long lists = requests("/Star/dylist");
		// The tab is first switched back to the home, then the login success is sent. The
		// assertions then expect a new list call, the centre visible again, and the subscription
		// screen still open.
		home.sendBroadcast(new Intent("com.lordaria.yiaclient.activity.noLoginHintFragment"));
		home.sendBroadcast(new Intent("com.lordaria.client.loginsuccess"));
		until(() -> requests("/Star/dylist") > lists);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(requests("/Star/dylist") > lists);
		assertFalse(fm.findFragmentByTag("VipCenterFragment").isHidden());
		assertFalse(following.isFinishing());
	}
}
