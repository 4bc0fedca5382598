/*
 * Tests rewarding and reporting a bar post. Before each test one user posts a topic with a small
 * picture, and a second user is then logged in to act on it. rewardFive types 5 in the reward
 * screen and opens the payment screen it starts. The tests check the toasts and started activities
 * for balance payment, WeChat payment, and a report with and without a reason.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.PrivateMessageTest.logIn;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.LiaobaEngine;
import com.lordaria.client.bean.LiaobaBean;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Rewarding a post (balance, WeChat pay) and reporting it. */
@RunWith(RobolectricTestRunner.class)
public class RewardReportTest {
    /**
     * ctx is re-set before each test; n counts tests so each run registers fresh phone numbers.
     */
    static Context ctx;
    /**
     * With n = 0 the pair is 13733331000 and 13733331001, and with n = 1 it is 13733331002 and
     * 13733331003. n is incremented only after b is built, so both numbers use the same n.
     */
    static int n;
    String owner;
    LiaobaBean post;

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    @Before
    public void postOnTheBar() throws Exception {
        // Also sets PrivateMessageTest.CTX, because logIn reads it.
        ctx = PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
        String a = "1373333" + (1000 + 2 * n), b = "1373333" + (1001 + 2 * n++);
        owner = AccountApiTest.registerUser(ctx, a, "secret8");
        AccountApiTest.registerUser(ctx, b, "secret8");
        logIn(a, "secret8");
        File png = new File(ctx.getCacheDir(), "p.png");
        try (FileOutputStream o = new FileOutputStream(png)) { o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}); }
        // The topic is posted as the owner, then read back as the newest entry of the owner's list
        // to get its id.
        assertTrue(new LiaobaEngine(ctx).sendTopic(owner, png, null, 0));
        post = new LiaobaEngine(ctx).getLiaobaList("1", "10", owner, ctx).get(0);
        // Leaves the second user logged in, so the reward and the report come from someone other
        // than the poster.
        logIn(b, "secret8");
    }

    /** The reward screen with 5 yuan typed, then the payment screen it opens. */
    DashangDetailActivity rewardFive() throws Exception {
        // The post's id goes in as pid with type 41, along with an empty icon.
        DashangActivity d = Robolectric.buildActivity(DashangActivity.class,
                new Intent().putExtra("pid", post.getBid()).putExtra("type", 41).putExtra("icon", "")).setup().get();
        ((EditText) d.findViewById(R.id.et_dashang_money)).setText("5");
        d.findViewById(R.id.btn_dashang_pay).performClick();
        // The pay button must start the payment screen at once, before any looper time runs.
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(DashangDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DashangDetailActivity.class, next).setup().get();
    }

    @Test
    public void rewardFromTheBalanceOrThroughWeChat() throws Exception {
        DashangDetailActivity pay = rewardFive();
        pay.findViewById(R.id.relative_yue).performClick();
        pay.findViewById(R.id.button_dashang_prepay).performClick();
        run(1000);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());   // a new user has 0.00: no order, no payment screen
        assertEquals(null, shadowOf(pay).getNextStartedActivity());

        // The test environment has no WeChat app, so choosing WeChat ends with the install prompt.
        pay.findViewById(R.id.relative_weixin).performClick();
        pay.findViewById(R.id.button_dashang_prepay).performClick();
        run(1000);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportAPost() throws Exception {
        // The report screen reads its arguments from a Bundle under the "video" extra: md "41",
        // the post id and the reported party.
        Bundle b = new Bundle();
        b.putString("md", "41");
        b.putString("pid", post.getBid());
        b.putString("beInformants", "owner");
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("video", b)).setup().get();
        // Submitting with no reason checked only shows a prompt.
        r.findViewById(R.id.btn_report_submit).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        ((ListView) r.findViewById(R.id.lv_report_reason)).setItemChecked(1, true);
        r.findViewById(R.id.btn_report_submit).performClick();
        run(1000);
        assertEquals(r.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
        // After a successful report the screen finishes itself.
        assertTrue(r.isFinishing());
    }
}
