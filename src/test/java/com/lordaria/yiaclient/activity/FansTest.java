/*
 * Sets up a certified artist and a registered fan, logs the fan in, and walks the fan-city screen,
 * the area and fan-list screens it opens, and the join-team screen where the fan leaves. The
 * helper next reads the intent that the latest click started and builds that activity from it, so
 * a click that opens a screen has to come before each next call. PrivateMessageTest.CTX is set
 * before any account is created, and the same context is passed to the account helpers.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.PrivateMessageTest.logIn;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.run;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.lordaria.client.api.AccountApiTest;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** A fan chooses his city among an artist's fans, sees the fan areas and lists, and leaves the fan group again. */
@RunWith(RobolectricTestRunner.class)
public class FansTest {

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /**
     * Takes the intent most recently queued on the application's shadow, asserts that it targets
     * c, and builds and sets up c from that intent so the new screen receives the caller's extras.
     * If no intent is pending, getComponent throws a NullPointerException before anything is
     * built.
     */
    static <T extends android.app.Activity> T next(Class<T> c) throws Exception {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(c, i).setup().get();
        run(1000);
        return a;
    }

    @Test
    public void aFanJoinsInHisCitySeesTheListsAndQuitsTheGroup() throws Exception {
        PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
        String artist = AccountApiTest.certifiedArtist(PrivateMessageTest.CTX, "13799990001", "secret8");
        String fan = AccountApiTest.registerUser(PrivateMessageTest.CTX, "13799990002", "secret8");
        logIn("13799990002", "secret8");

        FansCityActivity city = Robolectric.buildActivity(FansCityActivity.class, new Intent().putExtra("yuid", artist)).setup().get();
        run(1000);
        // A newly certified artist has no fan cities yet, so the list starts out empty.
        assertEquals(0, city.fansList.size());
        city.findViewById(R.id.activity_fans_city_bt_add).performClick();      // loads the city list
        run(1000);
        // The same button does two jobs: the wheels only open after the load started by the first
        // click has had time to run, which is why run sits between the two clicks.
        city.findViewById(R.id.activity_fans_city_bt_add).performClick();      // the province / city wheels
        run(300);
        city.findViewById(R.id.bt_ok).performClick();                          // the first city of the first province
        run(1500);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        ListView list = city.findViewById(R.id.xlv);
        // After joining, row 0 is the "全部" (all) entry and row 1 is the province. Clicking row 1
        // opens the areas screen, and clicking row 0 opens the full fan list.
        assertEquals("全部", city.fansList.get(0).getCityname());
        TextView province = (TextView) city.adapter.getView(1, null, list);
        assertEquals("北京", province.getText().toString());
        province.performClick();
        FansAreaActivity area = next(FansAreaActivity.class);
        assertEquals(1, area.areas.size());
        assertEquals("东城区", area.areas.get(0).areaname);
        city.adapter.getView(0, null, list).performClick();
        FansFansListActivity fans = next(FansFansListActivity.class);
        assertEquals(1, fans.fansList.size());
        // The only fan listed is the one who just joined, matched by suid.
        assertEquals(fan, fans.fansList.get(0).getSuid());

        // The screen lists the teams of the user passed as yuid, here the fan, so its one team
        // belongs to the artist.
        JoinTeamActivity teams = Robolectric.buildActivity(JoinTeamActivity.class, new Intent().putExtra("yuid", fan)).setup().get();
        run(1000);
        assertEquals(1, teams.teams.size());
        assertEquals(artist, teams.teams.get(0).getU_id());
        android.view.View row = teams.adapter.getView(0, null, teams.listView);
        // Quitting asks for confirmation. Pressing the dialog's positive button sends the request,
        // and the local list is then expected to be empty.
        row.findViewById(R.id.bt_jointeam_tuituan).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(800);
        assertEquals("已退出粉丝团", ShadowToast.getTextOfLatestToast());
        assertEquals(0, teams.teams.size());
    }
}
