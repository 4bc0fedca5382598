/*
 * Robolectric tests for the home tab of ClientHomeActivity, run against a stub backend that is
 * started once per class. Static helpers register and log in users, turn them into artists who
 * upload a song and a video, or into certified companies that publish a job. NearbyMapTest reuses
 * these helpers together with the shared ctx and run. Before each test, two artists and two jobs
 * are created under fresh phone numbers. home() then builds the activity and pumps the looper
 * until the fragment's request chains have ended, and only then are its views and lists read. All
 * helpers write the static AppConfig login fields, so the last helper called decides who is logged
 * in.
 */
package com.lordaria.yiaclient.fragement;

import com.lordaria.yiaclient.activity.PrivateMessageTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.ActionApi;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.api.LabelService;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.domain.UploadInfo;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** The home tab's sections, filled from what users created through the app and from the operator's seed. */
@RunWith(RobolectricTestRunner.class)
public class HomeBrowseTest {
    /**
     * Application context set by user() and read by logIn, upload and job; it stays null until
     * user() runs first. NearbyMapTest imports it statically.
     */
    public static Context ctx;
    static int n;

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /** Runs the main looper for about ms, with real time for the server's answers. */
    public static void run(int ms) throws Exception {
        // Delegates so that all test classes pump the looper the same way.
        PrivateMessageTest.run(ms);
    }

    /** Registers phone (password secret8) and logs in as the login screen does; returns the uid. */
    public static String user(String phone) throws Exception {
        // ctx must be set here because registerUser and logIn both use it; the fixed password
        // secret8 is what logIn sends again.
        ctx = RuntimeEnvironment.getApplication();
        AccountApiTest.registerUser(ctx, phone, "secret8");
        return logIn(phone);
    }

    public static String logIn(String phone) throws Exception {
        // Follows the login screen's steps in order: the uid comes back from login and must be in
        // AppConfig before fetchUserInfo reads it. commit writes the prefs synchronously, so the
        // app sees the uid at once.
        AppConfig.uid = new UserEngine(ctx).login(phone, "secret8", "");
        ctx.getSharedPreferences("lordaria", Context.MODE_PRIVATE).edit().putString("uid", AppConfig.uid).commit();
        AppConfig.isLogin = true;
        AppConfig.userInfo = new ActorApi(ctx).fetchUserInfo(AppConfig.uid);
        return AppConfig.uid;
    }

    /** A new artist (category top/sub, in Beijing) who uploads a song and a video named after it; stays logged in. */
    public static String artist(String phone, String top, String sub, String name) throws Exception {
        // Defaults to province "1" and city "101".
        return artist(phone, top, sub, name, "1", "101");
    }

    /** The same in province/city citya/cityb. */
    public static String artist(String phone, String top, String sub, String name, String citya, String cityb) throws Exception {
        // Defaults to gender "1".
        return artist(phone, top, sub, name, citya, cityb, "1");
    }

    /** The same with gender (1 male, 2 female). */
    public static String artist(String phone, String top, String sub, String name, String citya, String cityb, String gender) throws Exception {
        // Logging in first makes the name, the certification and both uploads belong to the new
        // user.
        String uid = user(phone);
        new com.lordaria.client.api.UserProfileEngine(ctx).saveAsname(name);
        // submitAuthInfo must report success, otherwise the artist is never certified and the home
        // sections would miss them.
        assertTrue(new LabelService(ctx).submitAuthInfo(gender, citya, cityb, top, sub, "", null, "0"));
        // The song and video names end in fixed suffixes, which is how the home test finds
        // "王老师的视频".
        upload(name + "之歌", "mp3");
        upload(name + "的视频", "mp4");
        return uid;
    }

    /** Sends a small file through the app's upload calls (one chunk). */
    static void upload(String name, String ext) throws Exception {
        final ActionApi api = new ActionApi(ctx);
        final String[] got = new String[2];
        // The hash is built from the name, "1" and the current uid, so the same name uploaded by
        // two users gives two different values.
        api.uploadMusic(name, "1", org.apache.commons.codec.digest.DigestUtils.md5Hex(name + "1" + AppConfig.uid), ext, "1", "1", "1", name, "", "", "",
                r -> got[0] = r, e -> got[0] = "", "test");
        // Waits at most 100 rounds of 50 ms, about 5 s, for the announcement answer.
        for (int i = 0; i < 100 && got[0] == null; i++) run(50);
        UploadInfo info = api.parseUploadInfo(got[0]);
        // On failure the raw answer is the assertion message.
        assertNotNull(got[0], info);
        api.upload(info.upid, "1", "1", java.util.Base64.getEncoder().encodeToString(new byte[]{1, 2, 3}), ext, r -> got[1] = r);
        for (int i = 0; i < 100 && got[1] == null; i++) run(50);
        // Passes only when the chunk's answer contains "ret":2; the raw answer is the failure
        // message.
        assertTrue(got[1], got[1].contains("\"ret\":2"));
    }

    /** A certified company publishing a job; stays logged in. */
    public static String job(String phone, String name) throws Exception {
        // Leaves this company logged in, so content() and NearbyMapTest read its uid from
        // AppConfig afterwards.
        user(phone);
        Map<String, Object> form = new HashMap<String, Object>();
        form.put("comp_name", "星光演艺");
        java.io.File png = new java.io.File(ctx.getCacheDir(), "p.png");
        android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(png));
        // The certification must answer "2" before saveJob is called.
        assertEquals("2", new LabelService(ctx).uploadCertification(form, png));
        // Deadline five days ahead: 5 × 86,400,000 ms, formatted as yyyy-MM-dd.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 5 * 86400000L));
        // A null first argument creates a new job; the coordinates 39.9, 116.4 are what
        // NearbyMapTest expects for its job marker.
        String id = new JobApi(ctx).saveJob(null, name, day, "1", "11", "2", "500", "800", "1", "101", "歌手两名", "1", "39.9", "116.4");
        assertNotNull(id);
        return id;
    }

    /** The home tab after its load round: both request chains ended (institutions last in one, teachers in the other). */
    public static NewHomeFragment home() throws Exception {
        // setup() takes the activity through create, start and resume, so the fragment is attached
        // and already sending requests.
        ClientHomeActivity a = Robolectric.buildActivity(ClientHomeActivity.class, new Intent()).setup().get();
        NewHomeFragment f = (NewHomeFragment) a.getSupportFragmentManager().findFragmentByTag("NewHomeFragment");
        // Up to 150 rounds of 100 ms: it stops once the institutions chain is done and the
        // teachers chain has either added rows or marked the load failed.
        for (int i = 0; i < 150 && !(done(f) && (f.teacherItemLayout.getChildCount() > 0 || !f.loadSucceeded)); i++) run(100);
        // Extra time for the last posted UI updates after both chains have ended.
        run(300);
        return f;
    }

    /**
     * The institutions chain has ended when trainingTopImage carries a tag (the newest company's
     * uid) or has been hidden because there was nothing to show.
     */
    static boolean done(NewHomeFragment f) { return f.trainingTopImage.getTag() != null || f.trainingTopImage.getVisibility() == View.GONE; }

    /**
     * Throws ClassCastException if the id is not a TextView under root.
     */
    static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    /**
     * uid of the second job's company; content() sets it, and the home screen is also viewed as
     * this user.
     */
    String company;

    @Before
    public void content() throws Exception {
        // Each test gets ten numbers from its prefix; the helpers below use endings 1–4.
        String p = "135555" + (1000 + 10 * n++);
        artist(p + "1", "1", "11", "小歌");
        artist(p + "2", "71", "41", "王老师");
        job(p + "3", "年会歌手");
        job(p + "4", "婚礼主持");
        // job() leaves its company logged in, so AppConfig.uid is now the publisher of "婚礼主持".
        company = AppConfig.uid;
    }

    @Test
    public void everySectionShowsWhatIsOnTheServer() throws Exception {
        NewHomeFragment home = home();
        View v = home.getView();
        assertEquals(View.GONE, v.findViewById(R.id.no_network_layout).getVisibility());
        assertEquals(3, home.autoList.size());                                   // operator's banners
        assertEquals("婚礼主持", text(v, R.id.newhome_announcement_name));         // newest job first
        assertEquals("年会歌手", text(v, R.id.newhome_announcement_left_name));
        assertEquals("王老师的视频", text(v, R.id.newhome_video_name1));
        assertEquals(2, home.musicList.size());
        assertEquals("平台新版上线", text(v, R.id.newhome_news_txt1));
        assertEquals(2, home.artistItemLayout.getChildCount());                  // artists
        assertEquals(1, home.teacherItemLayout.getChildCount());                 // teachers: training category
        assertEquals("王老师", text(home.teacherItemLayout.getChildAt(0), R.id.newhome_teacher_item_name));
        assertEquals(company, home.trainingTopImage.getTag());                   // the two companies, newest first
    }
}
