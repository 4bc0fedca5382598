/*
 * Tests private messages against the StubServer: sending in the chat screen, a reply fetched by
 * SixinService, the inbox list, and the privacy switch that refuses messages. The static helpers
 * are also used by other test classes. run advances the main looper in small steps with real
 * sleeps between them, and logIn sets the same session state as the login screen. CTX is shared
 * static state, and logIn and the helpers read it, so it must be set before they are called.
 */
package com.lordaria.yiaclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.api.SettingsEngine;
import com.lordaria.client.api.SixinEngine;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.dao.impl.SixinDaoImpl;
import com.lordaria.client.service.SixinService;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Private messages: the chat (send, the reply arriving through SixinService), the inbox, the privacy switch. */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageTest {
    static Context CTX;

    @org.junit.Before
    public void context() { CTX = RuntimeEnvironment.getApplication(); }

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /** Runs the main looper for about ms, with real time for the server's answers. */
    public static void run(int ms) throws Exception {
        // Runs ms / 50 steps, each advancing the looper 50 ms and sleeping 15 ms of real time.
        // run(800) therefore does 16 steps, 800 ms of looper time and about 240 ms of sleep.
        // Values under 50 run nothing, and any remainder below 50 is dropped.
        for (int i = 0; i < ms / 50; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(15); }
    }

    /** Logs phone in through the app's own classes and sets the session as the login screen does. */
    static String logIn(String phone, String pw) throws Exception {
        // The uid must be set first, because the preferences entry and fetchUserInfo both use it.
        AppConfig.uid = new UserEngine(CTX).login(phone, pw, "");
        // commit writes the "uid" preference at once, so screens built right after logIn can read
        // it.
        CTX.getSharedPreferences("lordaria", Context.MODE_PRIVATE).edit().putString("uid", AppConfig.uid).commit();
        AppConfig.isLogin = true;
        AppConfig.userInfo = new ActorApi(CTX).fetchUserInfo(AppConfig.uid);
        return AppConfig.uid;
    }

    static String[] twoUsers(String a, String b) throws Exception {
        // bob registers first and alice second, but the array is always returned as {alice, bob},
        // and alice is the one logged in.
        String bob = AccountApiTest.registerUser(CTX, b, "secret8");
        String alice = AccountApiTest.registerUser(CTX, a, "secret8");
        logIn(a, "secret8");
        return new String[]{alice, bob};
    }

    static ActorSendSixinActivity openChat(String withUid) throws Exception {
        // Only suid, asname and imgUrl are filled, which is all the chat screen is given here.
        SixinBean b = new SixinBean();
        b.setSuid(withUid);
        b.setAsname("bob");
        b.setImgUrl("");
        ActorSendSixinActivity chat = Robolectric.buildActivity(ActorSendSixinActivity.class, new Intent().putExtra("sixinbean", b)).setup().get();
        run(600);
        return chat;
    }

    static void send(ActorSendSixinActivity chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.et_sentre_sendtext)).setText(text);
        chat.findViewById(R.id.bt_centre_sendbutton).performClick();
        run(800);
    }

    static String lastRow(ActorSendSixinActivity chat) {
        // Renders the last message. "<" marks the left bubble, a received message, and ">" marks
        // the right one, a sent message; for example ">你好".
        android.view.View v = chat.adapter.getView(chat.sixinList.size() - 1, null, chat.listView);
        TextView left = v.findViewById(R.id.tv_centre_sixin_text_left), right = v.findViewById(R.id.tv_centre_sixin_text_right);
        return (v.findViewById(R.id.rl_left).getVisibility() == android.view.View.VISIBLE ? "<" + left.getText() : ">" + right.getText());
    }

    @Test
    public void sendAMessageAndTheReplyArrives() throws Exception {
        String[] u = twoUsers("13711110001", "13711110002");
        ActorSendSixinActivity chat = openChat(u[1]);
        // Opening the chat starts SixinService; its intent is kept to build the service later.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SixinService.class.getName(), service.getComponent().getClassName());
        send(chat, "你好");
        assertEquals(">你好", lastRow(chat));
        // The sent message is also counted in the local store for the chat partner.
        assertEquals(1, new SixinDaoImpl(CTX).findAllCount(u[1]));

        // The session switches to bob to send the reply through the API, then back to alice before
        // the service polls.
        logIn("13711110002", "secret8");      // bob answers from his phone
        assertNull(new SixinEngine(CTX).sendMessage(u[0], "收到"));
        logIn("13711110001", "secret8");
        Robolectric.buildService(SixinService.class, service).create(); // polls at once, then every 6 s
        run(1500);
        assertEquals("<收到", lastRow(chat));
    }

    @Test
    public void theInboxListsEachConversation() throws Exception {
        String[] u = twoUsers("13711110003", "13711110004");
        send(openChat(u[1]), "在吗");
        logIn("13711110004", "secret8");
        ActorCentreSixinActivity inbox = Robolectric.buildActivity(ActorCentreSixinActivity.class, new Intent()).setup().get();
        run(800);
        assertEquals(1, inbox.messages.size());
        android.view.View row = inbox.messageAdapter.getView(0, null, inbox.messageList);
        assertEquals("在吗", ((TextView) row.findViewById(R.id.centre_listitem_text)).getText().toString());
        // The unread counter shows 1, for alice's one message.
        assertEquals("1", ((TextView) row.findViewById(R.id.centre_sixin_number)).getText().toString());
    }

    @Test
    public void aUserWithPrivateMessagesOffRefusesThem() throws Exception {
        String[] u = twoUsers("13711110005", "13711110006");
        logIn("13711110006", "secret8");
        // setTodo("sixin") must return true for the switch to count as set.
        assertEquals(true, new SettingsEngine(CTX).setTodo("sixin")); // bob: messages only from those he follows
        logIn("13711110005", "secret8");
        ActorSendSixinActivity chat = openChat(u[1]);
        send(chat, "你好");
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        // A refused send leaves the chat list and the local store empty.
        assertEquals(0, chat.sixinList.size());
        assertEquals(0, new SixinDaoImpl(CTX).findAllCount(u[1]));
    }
}
