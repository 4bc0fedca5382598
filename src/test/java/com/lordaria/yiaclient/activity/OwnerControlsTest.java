/*
 * Checks that the edit controls on an artist's home pages depend on who is logged in. check opens
 * the data, calendar and fans screens for one artist and asserts each control in both directions,
 * so a single flag covers owner and visitor. The test creates a certified artist and a plain user,
 * then runs check as each in turn, which means the logIn order decides the expected flag.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.PrivateMessageTest.logIn;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.run;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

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

/** The owner of a home page sees its edit controls (data rows, add a trip, no "join" on his own fans); a visitor does not. */
@RunWith(RobolectricTestRunner.class)
public class OwnerControlsTest {

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /**
     * Opens any of the artist's screens with the yuid extra and gives it one second to load from
     * the server.
     */
    static <T extends android.app.Activity> T open(Class<T> c, String yuid) throws Exception {
        T a = Robolectric.buildActivity(c, new Intent().putExtra("yuid", yuid)).setup().get();
        run(1000);
        return a;
    }

    /**
     * owner true expects a clickable name row, a VISIBLE arrow and a VISIBLE add-plan row, and a
     * hidden join button. owner false expects no click listener, GONE for both, and a shown join
     * button.
     */
    static void check(String artist, boolean owner) throws Exception {
        GziliaoActivity data = open(GziliaoActivity.class, artist);
        assertEquals(owner, data.findViewById(R.id.rl_asname).hasOnClickListeners());
        assertEquals(owner ? View.VISIBLE : View.GONE, data.findViewById(R.id.iv_arrow1).getVisibility());
        assertEquals(owner ? View.VISIBLE : View.GONE, open(CalendarActivity.class, artist).findViewById(R.id.lay_route_addPlan).getVisibility());
        // This check is inverted: the join button on the fans screen is shown only to a visitor.
        assertEquals(!owner, open(FansCityActivity.class, artist).findViewById(R.id.activity_fans_city_bt_add).isShown());
    }

    @Test
    public void theOwnerSeesTheEditControlsAndAVisitorDoesNot() throws Exception {
        // logIn and the AccountApiTest helpers use PrivateMessageTest.CTX, which that class's
        // @Before sets only for its own tests, so it is set here by hand.
        PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
        String artist = AccountApiTest.certifiedArtist(PrivateMessageTest.CTX, "13766770001", "secret8");
        AccountApiTest.registerUser(PrivateMessageTest.CTX, "13766770002", "secret8");
        logIn("13766770001", "secret8");
        check(artist, true);
        logIn("13766770002", "secret8");
        check(artist, false);
    }
}
