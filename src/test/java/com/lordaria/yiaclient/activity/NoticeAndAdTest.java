/*
 * Checks two features against the StubServer. A sign-up made through JobApi shows up as a notice
 * in the publisher's notification centre, reached from the settings menu. A tap on the splash
 * advertisement opens the advertised artist's resume page. Users, jobs and artists come from
 * HomeBrowseTest helpers, and each test uses its own phone numbers.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.NewsTest.next;
import static com.lordaria.yiaclient.fragement.HomeBrowseTest.ctx;
import static com.lordaria.yiaclient.fragement.HomeBrowseTest.logIn;
import static com.lordaria.yiaclient.fragement.HomeBrowseTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import com.lordaria.client.api.JobApi;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.home.lvli.LvLiSeeActivity;
import com.lordaria.yiaclient.fragement.HomeBrowseTest;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** The notification centre from the settings menu; the splash advertisement's tap. */
@RunWith(RobolectricTestRunner.class)
public class NoticeAndAdTest {

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    @Test
    public void aSignUpShowsInThePublishersNotificationCentre() throws Exception {
        // Creates the job under the publisher's number and keeps its id for the sign-up.
        String jobid = HomeBrowseTest.job("13544441001", "庆典主持");
        HomeBrowseTest.artist("13544441002", "2", "32", "主持人甲");
        // The sign-up goes through the API before the publisher logs in, so the notice is already
        // on the server when the centre loads.
        assertTrue(new JobApi(ctx).signUpJob(jobid, "1"));
        logIn("13544441001");
        // logIn fills AppConfig.userInfo, which the settings screen receives as its userInfoBean
        // extra.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("userInfoBean", AppConfig.userInfo)).setup().get();
        run(500);
        ListView menu = settings.findViewById(R.id.lv_setting_top);
        // Position 0 is the first row of the settings menu; the view is null and the id is 0.
        menu.performItemClick(null, 0, 0);                                              // 消息中心
        NotifycenterActivity centre = next(settings, NotifycenterActivity.class);
        // Exactly one notice is expected, because this publisher's only job has one sign-up.
        assertEquals(1, centre.notices.size());
        assertEquals("新的报名", centre.notices.get(0).getTitle());
        assertTrue(centre.notices.get(0).getText().contains("庆典主持"));
    }

    @Test
    public void tappingTheSplashAdOpensTheResumePage() throws Exception {
        String yuid = HomeBrowseTest.artist("13544442001", "1", "11", "广告歌手");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("yuid", yuid)).setup().get();
        // Polls in 100 ms steps up to 40 times (about 4 s) and stops as soon as advertisement is
        // set. The assertion on the next line fails if it never arrives.
        for (int i = 0; i < 40 && splash.advertisement == null; i++) run(100);
        assertNotNull(splash.advertisement);
        splash.findViewById(R.id.iv_splash).performClick();
        // The intent is read from the application's shadow, and it must carry the same yuid the
        // splash was given.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LvLiSeeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(yuid, page.getStringExtra("yuid"));
        LvLiSeeActivity resume = Robolectric.buildActivity(LvLiSeeActivity.class, page).setup().get();
        run(1000);
        assertEquals("广告歌手", ((TextView) resume.findViewById(R.id.lvli_see_name)).getText().toString());
    }
}
