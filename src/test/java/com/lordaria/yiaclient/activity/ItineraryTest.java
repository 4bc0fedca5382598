/*
 * Tests an artist's itinerary calendar. The artist logs in, adds a trip through the add screen,
 * finds it in the day's list and deletes it. A second, plain user then opens the same calendar and
 * must not see the add button. calendar builds a new screen for a yuid each time, so every check
 * reads what the server holds at that moment.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.PrivateMessageTest.logIn;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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

import com.lordaria.client.api.AccountApiTest;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** The itinerary calendar: the owner adds a trip for today and deletes it; a visitor sees no add button. */
@RunWith(RobolectricTestRunner.class)
public class ItineraryTest {

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /**
     * A new activity is built for every call, so dayRoutes reflects the server rather than an
     * earlier screen.
     */
    static CalendarActivity calendar(String yuid) throws Exception {
        CalendarActivity c = Robolectric.buildActivity(CalendarActivity.class, new Intent().putExtra("yuid", yuid)).setup().get();
        run(1000);
        return c;
    }

    @Test
    public void addAndDeleteATrip() throws Exception {
        Context ctx = PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
        String artist = AccountApiTest.certifiedArtist(ctx, "13777770001", "secret8");
        logIn("13777770001", "secret8");
        CalendarActivity cal = calendar(artist);
        cal.findViewById(R.id.lay_route_addPlan).performClick();
        Intent i = shadowOf(cal).getNextStartedActivity();
        // The add screen is built from the intent the add button started, so it receives the
        // calendar's extras.
        AddRouteActivity add = Robolectric.buildActivity(AddRouteActivity.class, i).setup().get();
        ((EditText) add.findViewById(R.id.edit_route_event)).setText("音乐节演出");
        ((EditText) add.findViewById(R.id.edit_route_place)).setText("工人体育场");
        ((EditText) add.findViewById(R.id.edit_route_addr)).setText("朝阳区工体北路");
        add.findViewById(R.id.activity_fans_city_bt_add).performClick();
        run(1000);
        // Saving starts the calendar again rather than only finishing. The test checks the target
        // class and builds the new calendar from that intent.
        Intent back = shadowOf(add).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), back.getComponent().getClassName());
        cal = Robolectric.buildActivity(CalendarActivity.class, back).setup().get();
        run(1000);
        ListView list = cal.findViewById(R.id.route_list);
        // The trip saved just now is the only route listed for the day.
        assertEquals(1, cal.dayRoutes.size());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.route_address)).getText().toString().contains("朝阳区工体北路"));
        list.getOnItemClickListener().onItemClick(list, row, 0, 0);
        // The delete takes effect only after the dialog's positive button is pressed.
        row.findViewById(R.id.route_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(1000);
        // A new calendar is read so that the empty list comes from the server, not from the old
        // screen's state.
        assertEquals(0, calendar(artist).dayRoutes.size());

        AccountApiTest.registerUser(ctx, "13777770002", "secret8");
        logIn("13777770002", "secret8");
        // For a visitor the add row is GONE, not merely invisible.
        assertEquals(View.GONE, calendar(artist).findViewById(R.id.lay_route_addPlan).getVisibility());
    }
}
