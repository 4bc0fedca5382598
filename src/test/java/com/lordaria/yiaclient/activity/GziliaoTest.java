/*
 * Checks the personal-data screen. A new user edits fields through editor screens whose results
 * are fed back to the data screen. The saved values are then read back through UserProfileEngine
 * and from a freshly built screen. ownData creates and logs in the user and opens his screen. edit
 * drives one editor round trip and is called once per field. A second test checks that the place
 * picker's chosen text lands on the screen unchanged.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.LoginActivityTest.click;
import static com.lordaria.yiaclient.activity.LoginActivityTest.type;
import static com.lordaria.yiaclient.activity.LoginActivityTest.until;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.logIn;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.run;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.lordaria.client.adapter.ArrayWheelAdapter;
import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.UserProfileEngine;
import com.lordaria.client.bean.DetailUserInfo;
import com.lordaria.client.wheel.WheelView;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Personal data: the owner changes his nickname, his name, his about-me and his company, each saved from its editor. */
@RunWith(RobolectricTestRunner.class)
public class GziliaoTest {

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /** Opens the editor of row, types text, saves it and hands its answer back to the data screen. */
    static <T extends Activity> void edit(GziliaoActivity data, int row, Class<T> editor, int field, String text) throws Exception {
        // The row click starts the editor for a result. The editor is built from that intent so it
        // gets the caller's extras, then it is typed into and saved through the button with id
        // activity_fans_city_bt_add, and the helper waits until it finishes. Its result code and
        // intent are then handed to the data screen, standing in for the return a real device
        // would deliver. Without receiveResult the data screen would never see the edited value.
        click(data, row);
        ShadowActivity.IntentForResult i = shadowOf(data).getNextStartedActivityForResult();
        T e = Robolectric.buildActivity(editor, i.intent).setup().get();
        type(e, field, text);
        click(e, R.id.activity_fans_city_bt_add);
        until(e::isFinishing);
        shadowOf(data).receiveResult(i.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
    }

    /** A new user, logged in, opens his own data screen. */
    static GziliaoActivity ownData(String phone) throws Exception {
        // CTX is set before registering, and the same context is passed to registerUser.
        PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
        String me = AccountApiTest.registerUser(PrivateMessageTest.CTX, phone, "secret8");
        logIn(phone, "secret8");
        // yuid is the new user's own id, taken from registerUser, and the screen is opened for
        // that id.
        GziliaoActivity data = Robolectric.buildActivity(GziliaoActivity.class, new Intent().putExtra("yuid", me)).setup().get();
        run(1500);
        return data;
    }

    @Test
    public void theOwnerEditsNicknameNameAndAboutMe() throws Exception {
        GziliaoActivity data = ownData("13744440001");
        // The id is read back from the screen's intent because ownData returns only the activity.
        String me = data.getIntent().getStringExtra("yuid");
        edit(data, R.id.rl_asname, GziliaoItemActivity.class, R.id.et_gziliao_item, "小白兔");
        edit(data, R.id.rl_name, GziliaoItemActivity.class, R.id.et_gziliao_item, "白小兔");
        edit(data, R.id.rl_introduce, GziliaoItemJianjieActivity.class, R.id.et_gziliao_item, "爱唱歌的女孩");
        edit(data, R.id.rl_company, GziliaoItemActivity.class, R.id.et_gziliao_item, "星光传媒");
        // Only nickname and company are checked on screen. Name and about-me are checked against
        // the profile the server saved.
        assertEquals("小白兔", ((TextView) data.findViewById(R.id.tv_asname)).getText().toString());
        assertEquals("星光传媒", ((TextView) data.findViewById(R.id.tv_company)).getText().toString());

        DetailUserInfo saved = new UserProfileEngine(data).getUserDetail(me);
        assertEquals("小白兔", saved.getAsname());
        assertEquals("白小兔", saved.getFullname());
        assertEquals("爱唱歌的女孩", saved.getIntro());
        // A freshly built screen shows the about-me loaded from the server, not a value kept in
        // the old activity.
        data = Robolectric.buildActivity(GziliaoActivity.class, new Intent().putExtra("yuid", me)).setup().get();
        run(1500);
        assertEquals("爱唱歌的女孩", data.introduceText.getText().toString());
    }

    /** The place picker lists the provinces on its left wheel and their cities on the right, as the place reads. */
    @Test
    public void thePlacePickerShowsProvinceThenCity() throws Exception {
        GziliaoActivity data = ownData("13744440002");
        // The picker needs the city data, so the click waits until cityLoaded is set.
        until(() -> data.cityLoaded);
        click(data, R.id.rl_place);
        Dialog d = ShadowDialog.getLatestDialog();
        WheelView left = d.findViewById(R.id.wheelview_sheng), right = d.findViewById(R.id.wheelview_shi);
        // shown joins the left wheel's current province text and the right wheel's current city
        // text with no separator. After OK, the place text must equal that exact string.
        String shown = ((ArrayWheelAdapter<?>) left.getViewAdapter()).getItemText(left.getCurrentItem()).toString()
                + ((ArrayWheelAdapter<?>) right.getViewAdapter()).getItemText(right.getCurrentItem());
        d.findViewById(R.id.bt_ok).performClick();
        assertEquals(shown, data.placeText.getText().toString());
    }
}
