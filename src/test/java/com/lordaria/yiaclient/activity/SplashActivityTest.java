/*
 * Robolectric tests of app start-up from SplashActivity against StubServer. They cover a fresh
 * install, an ad shown on the splash, an unreachable backend, a stored user, no network, and the
 * bottom tabs of ClientHomeActivity. The shared next helper advances the main looper and also
 * sleeps in real time, because the splash's wait loop counts real seconds. It returns the first
 * activity the splash starts, and other test classes reuse it. Tests that change the server or the
 * network restore or isolate that change themselves.
 */
package com.lordaria.yiaclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.home.lvli.LvLiSeeActivity;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** The start: from the launcher's splash to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Runs the splash until it starts its next screen (its wait loop counts real seconds). */
    public static Intent next(Intent launch) throws Exception {
        // The splash is built with the caller's launch Intent, so shortcut extras reach it.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent next = null;
        // Each round idles the main looper by 100 ms and sleeps 60 ms of real time for background
        // threads. At most 150 rounds allow about 15 s of looper time and 9 s of real sleep.
        for (int i = 0; i < 150 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(60);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the splash did not move on", next);
        return next;
    }

    @Test
    public void freshInstallGoesToTheHomeTab() throws Exception {
        Intent next = next(new Intent());
        assertEquals(ClientHomeActivity.class.getName(), next.getComponent().getClassName());
        // A fresh install must land on the home tab, with "show_fragment" naming
        // ClientHomeActivity itself.
        assertEquals("ClientHomeActivity", next.getStringExtra("show_fragment"));
        ClientHomeActivity home = Robolectric.buildActivity(ClientHomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.getWindow().getDecorView());
    }

    /** A fresh install: the seeded ad's picture shows while the splash waits (the VM collecting garbage meanwhile), and a tap opens its page. */
    @Test
    public void theAdShowsForItsTimeAndATapOpensItsPage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
        SharedPreferences ad = splash.getSharedPreferences("advertisement.data", Context.MODE_PRIVATE);
        // The ad picture is awaited through the "AD_DOWNLOAD_SUCCESS" preference, with the same
        // 150-round limit as next.
        for (int i = 0; i < 150 && !"success".equals(ad.getString("AD_DOWNLOAD_SUCCESS", "")); i++) {   // the picture is downloaded and shown
            System.gc();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(60);
        }
        assertEquals("success", ad.getString("AD_DOWNLOAD_SUCCESS", ""));
        assertTrue(splash.splashImage.getDrawable() instanceof BitmapDrawable);
        // While the ad shows, the splash must not have finished.
        assertTrue(!splash.isFinishing());
        splash.splashImage.performClick();
        // Tapping the ad opens LvLiSeeActivity, which is read from the application's
        // started-activity queue.
        assertEquals(LvLiSeeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTheBackendUnreachableAndNoKeyTheSplashStillMovesOn() throws Exception {
        // The server is stopped inside this test only. The finally block restarts it so the later
        // tests and the AfterClass stop find it running.
        StubServer.stop();
        try {
            assertEquals(ClientHomeActivity.class.getName(), next(new Intent()).getComponent().getClassName());
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void storedUserGetsUserInfoFromTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String uid = AccountApiTest.registerUser(context, "13900139000", "secret2");
        // userInfo is cleared first, so a non-null value afterwards can only come from the
        // splash's fetch.
        AppConfig.userInfo = null;
        next(new Intent());
        assertNotNull(AppConfig.userInfo);
        assertEquals(uid, AppConfig.userInfo.getU_id());
    }

    @Test
    public void withoutNetworkTheSplashStillMovesOn() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent next = next(new Intent());
        assertEquals(ClientHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Each bottom tab shows its page; the middle one opens the publish menu. */
    @Test
    public void eachBottomTabShowsItsFragment() throws Exception {
        // Logged out, so the personal-centre tab shows its logged-out page rather than leaving the
        // home screen.
        AppConfig.isLogin = false;
        ClientHomeActivity home = Robolectric.buildActivity(ClientHomeActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NewHomeFragment", home.currentFragmentTag);
        // The tabs are visited in the order 2, 4, 5, 1, so the last click also checks the return
        // to the home page. Each click is followed by an idle so the fragment transaction commits
        // before the lookup.
        int[] tabs = { R.id.bottom_home_tab_2, R.id.bottom_home_tab_4, R.id.bottom_home_tab_5, R.id.bottom_home_tab_1 };
        String[] pages = { "NearbyFragment", "DiscoveryFragment", "PersonalCenterFragment", "NewHomeFragment" };
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = home.getSupportFragmentManager().findFragmentByTag(pages[i]);
            assertNotNull(pages[i], page);
            assertTrue(pages[i], page.isVisible() && page.getView() != null);
        }
        // The middle tab shows no page. It only makes the publish menu visible.
        home.findViewById(R.id.bottom_home_tab_3).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.homemenu).getVisibility());
    }
}
