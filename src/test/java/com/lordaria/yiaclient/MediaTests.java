package com.lordaria.yiaclient;

import com.lordaria.yiaclient.activity.PrivateMessageTest;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.yia.yiayule.R;

/** What the media job tests share: a logged-in user, the looper with real time, bound services, files, the network. */
public final class MediaTests {
    private MediaTests() {}
    static int n = new java.util.Random().nextInt(40000000);

    public static Application app() { return RuntimeEnvironment.getApplication(); }

    /** Runs the main looper for about ms, with real time for the server's answers. */
    public static void run(int ms) throws Exception {
        PrivateMessageTest.run(ms);
    }

    /** Runs the looper until the upload queue has nothing loading (at most 10 s). */
    public static void uploadsDone() throws Exception {
        run(200);
        for (int i = 0; i < 100 && new com.lordaria.client.dao.UploadDao(app()).findLoading(AppConfig.uid) != null; i++) run(100);
    }

    /** Registers a new phone user and logs in as the login screen does; returns the uid. */
    public static String newUser() throws Exception {
        String phone = "136" + (50000000 + n++);         // a new number on every call
        AccountApiTest.registerUser(app(), phone, "secret5");
        return logIn(phone);
    }

    public static String logIn(String phone) throws Exception {
        AppConfig.uid = new UserEngine(app()).login(phone, "secret5", "");
        app().getSharedPreferences("lordaria", Context.MODE_PRIVATE).edit().putString("uid", AppConfig.uid).commit();
        AppConfig.isLogin = true;
        AppConfig.userInfo = new ActorApi(app()).fetchUserInfo(AppConfig.uid);
        return AppConfig.uid;
    }

    /** Opens the home's publish menu ("+") and taps item; returns the intent of the screen it starts, which must be cls. */
    public static Intent publishMenu(int item, Class<?> cls) {
        ClientHomeActivity home = Robolectric.buildActivity(ClientHomeActivity.class).setup().get();
        home.findViewById(R.id.bottom_home_tab_3).performClick();
        ((android.view.ViewGroup) home.findViewById(R.id.homemenu)).getChildAt(item).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        org.junit.Assert.assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Creates the service and registers its own binder for bindService, as Android would. */
    public static <T extends Service> T bind(Class<T> cls) {
        T s = Robolectric.buildService(cls).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), cls), s.onBind(new Intent()));
        return s;
    }

    /** A file of size bytes (content from seed) in the cache dir. */
    public static File file(String name, int size, int seed) throws Exception {
        File f = new File(app().getCacheDir(), name);
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) b[i] = (byte) (i * 31 + seed);
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(b); }
        return f;
    }

    /** The intent as another activity receives it on a device: parceled, so its extras are copies. */
    public static Intent parceled(Intent i) {
        android.os.Parcel p = android.os.Parcel.obtain();
        i.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    /** Sets the active network: ConnectivityManager.TYPE_WIFI / TYPE_MOBILE, or -1 for none; tells the receivers. */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
