package com.lordaria.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lordaria.client.bean.UserInfoBean;
import stubserver.StubServer;

/** Key handshake, phone registration, log-in and user info through the app's own API classes. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Runs the key check and waits for its Volley answer on the main looper. */
    public static boolean handshake(Context context) throws Exception {
        final boolean[] result = new boolean[2];
        StartupChecker checker = new StartupChecker(context);
        checker.setStartupCallback(new StartupChecker.StartupCallback() {
            public void onStartupFinished() { result[0] = result[1] = true; }
            public void onInitFailed() { result[0] = true; }
        });
        checker.check();
        for (int i = 0; i < 500 && !result[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer to the key check", result[0]);
        return result[1];
    }

    /** Registers a phone user through the app's own classes and logs in; returns the uid. */
    public static String registerUser(Context context, String phone, String password) throws Exception {
        assertTrue(handshake(context));
        UserEngine engine = new UserEngine(context);
        assertTrue(engine.checkPhone(phone));
        assertTrue(engine.regPhoneWithCode(phone, smsCode(phone), password));
        return engine.login(phone, password, "");
    }

    /** Registers a user and certifies it as an artist (singer, 北京/东城区, free label 11); gives the uid. */
    public static String certifiedArtist(Context context, String phone, String password) throws Exception {
        String uid = registerUser(context, phone, password);
        assertTrue(new LabelService(context).submitAuthInfo("1", "1", "101", "1", "11", "", null, "0"));
        return uid;
    }

    public static String smsCode(String phone) {
        String code = null;
        Matcher m = Pattern.compile("SMS to " + phone + ": \\D*(\\d{4,6})").matcher(String.join("\n", StubServer.log()));
        while (m.find()) code = m.group(1);
        return code;
    }

    @Test
    public void registerLogInAndFetchUserInfo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String phone = "13800138000";
        String uid = registerUser(context, phone, "secret1");
        assertNotNull(uid);
        UserEngine engine = new UserEngine(context);
        assertNull(engine.login(phone, "wrong", ""));
        assertEquals(4, engine.errorCode);
        assertEquals(406, engine.errorSubCode);

        UserInfoBean info = new ActorApi(context).fetchUserInfo(uid);
        assertNotNull(info);
        assertEquals(uid, info.getU_id());

        // a key the server never issued is refused with the key error the app handles
        context.getSharedPreferences("lordaria", Context.MODE_PRIVATE).edit().putString("ukey", "0000").commit();
        ActorApi api = new ActorApi(context);
        assertNull(api.fetchUserInfo(uid));
        assertEquals(5, api.errorCode);
        assertEquals(221, api.errorSubCode);
        // the key check refuses it too; with the key cleared (SplashActivity.onStartupRetry) a new one is issued
        assertTrue(!handshake(context));
        context.getSharedPreferences("lordaria", Context.MODE_PRIVATE).edit().putString("ukey", "").commit();
        assertTrue(handshake(context));
        assertNotNull(new ActorApi(context).fetchUserInfo(uid));
    }
}
