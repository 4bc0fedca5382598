/*
 * A Robolectric test of a desktop shortcut to an artist's home page, against StubServer. It
 * registers an artist, taps the add-shortcut image on the artist's page, names the shortcut on
 * CreateShortcutActivity, and reads the INSTALL_SHORTCUT broadcast sent to the launcher. It then
 * replays that broadcast's launch Intent through SplashActivityTest.next. That confirms the splash
 * forwards it to HomePageActivity for the same uid.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.HomePageTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lordaria.client.api.AccountApiTest;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** A desktop shortcut to an artist's page: the launcher gets INSTALL_SHORTCUT, and the shortcut's start opens that page. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    @Test
    public void shortcutToAnArtistsPageOpensItFromTheSplash() throws Exception {
        // The shared context field is set before registering and opening the page.
        PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
        String artist = AccountApiTest.registerUser(PrivateMessageTest.CTX, "13788880001", "secret8");
        HomePageActivity page = open(artist);
        page.fragment.getView().findViewById(R.id.actor_home_listhead_imageview_addshortcut).performClick();
        // The add-shortcut tap starts CreateShortcutActivity through the application, so the
        // Intent is read from the application's shadow.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CreateShortcutActivity create = Robolectric.buildActivity(CreateShortcutActivity.class, i).setup().get();
        // The name is typed with leading and trailing spaces, and the broadcast is expected to
        // carry it trimmed.
        LoginActivityTest.type(create, R.id.activity_create_shortcut_edittext, " 我的偶像 ");
        LoginActivityTest.click(create, R.id.activity_create_shortcut_create);
        assertTrue(create.isFinishing());
        Intent shortcut = null;
        // The last INSTALL_SHORTCUT broadcast wins. If none was sent, shortcut stays null and the
        // next assertion fails with an exception.
        for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(b.getAction())) shortcut = b;
        assertEquals("我的偶像", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The shortcut does not start the artist page directly. It starts the splash with the
        // artist's "yuid" and the "isShortcut" flag.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(artist, launch.getStringExtra("yuid"));
        assertTrue(launch.getBooleanExtra("isShortcut", false));

        // Running the splash with that exact Intent must end on HomePageActivity for the same uid.
        Intent next = SplashActivityTest.next(launch);
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(artist, next.getStringExtra("yuid"));
    }
}
