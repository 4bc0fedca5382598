/*
 * Tests an artist's fan chat bar. A fan posts a text topic, comments on it, sees it under his own
 * topics and deletes it. A voice topic shows its play count in its head row. A load-more attempt
 * while offline does not lose a page. bar builds a fresh screen for each call, so its items come
 * from the server.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.LoginActivityTest.click;
import static com.lordaria.yiaclient.activity.LoginActivityTest.type;
import static com.lordaria.yiaclient.activity.LoginActivityTest.until;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.logIn;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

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
import com.lordaria.client.api.AudioDownloader;
import com.lordaria.client.api.LiaobaEngine;
import com.lordaria.client.bean.LiaobaBean;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** The fan chat bar of an artist: a fan posts a topic, comments on it, finds it among his topics and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class LiaobaTest {

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /**
     * A new activity is built per call, so items holds what the server returns at that moment.
     */
    static LiaobaActivity bar(String artist) throws Exception {
        LiaobaActivity bar = Robolectric.buildActivity(LiaobaActivity.class, new Intent().putExtra("yuid", artist)).setup().get();
        run(1000);
        return bar;
    }

    @Test
    public void postCommentListAndDeleteATopic() throws Exception {
        Context ctx = PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
        String artist = AccountApiTest.certifiedArtist(ctx, "13733330001", "secret8");
        String fan = AccountApiTest.registerUser(ctx, "13733330002", "secret8");
        logIn("13733330002", "secret8");

        LiaobaActivity bar = bar(artist);
        click(bar, R.id.activity_liaoba_button_send_text);
        // The send screen is built from the intent the button started for a result, so it carries
        // the bar's extras.
        SendTextImageActivity send = Robolectric.buildActivity(SendTextImageActivity.class, shadowOf(bar).getNextStartedActivityForResult().intent).setup().get();
        type(send, R.id.activity_send_text_image_edittext, "周末见面会谁去？");
        click(send, R.id.activity_fans_city_bt_add);
        until(send::isFinishing);
        assertEquals("发布话题成功", ShadowToast.getTextOfLatestToast());

        bar = bar(artist);
        assertEquals(1, bar.items.size());
        assertEquals("周末见面会谁去？", bar.items.get(0).getTxt());
        // Clicking a row opens the detail screen for a result. That intent is used to build it.
        bar.adapter.getView(0, null, bar.listView).performClick();
        run(300);
        LiaobaDetailActivity detail = Robolectric.buildActivity(LiaobaDetailActivity.class, shadowOf(bar).getNextStartedActivityForResult().intent).setup().get();
        run(1000);
        type(detail, R.id.include_comment_button_editbox, "我去");
        long t = SystemClock.uptimeMillis();
        // The send button gets a full tap through dispatchTouchEvent: ACTION_DOWN and ACTION_UP at
        // (1, 1), 50 ms apart, rather than performClick.
        detail.sendButton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        detail.sendButton.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        run(1000);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, detail.comments.size());
        // Row 0 of the comment adapter is the topic's head, as the voice test reads it, so the
        // first comment is row 1.
        android.view.View row = detail.commentAdapter.getView(1, null, detail.listView);        // a plain comment, not a reply
        assertEquals("我去", ((android.widget.TextView) row.findViewById(R.id.weibo_detail_item_comment_textview_text)).getText().toString());

        // The fan's own topic list is opened by his id and must hold the one topic he posted.
        MyTopicActivity mine = Robolectric.buildActivity(MyTopicActivity.class, new Intent().putExtra("yuid", fan)).setup().get();
        run(1000);
        assertEquals(1, mine.topics.size());

        // The topic is deleted from its detail screen and confirmed through the dialog. A fresh
        // bar must then list nothing.
        click(detail, R.id.rl_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(1000);
        assertEquals(0, bar(artist).items.size());
    }

    @Test
    public void aVoiceTopicShowsItsPlayCount() throws Exception {
        Context ctx = PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
        String artist = AccountApiTest.certifiedArtist(ctx, "13733330003", "secret8");
        AccountApiTest.registerUser(ctx, "13733330004", "secret8");
        logIn("13733330004", "secret8");
        // A three-byte file in the cache directory is enough to send as the topic's audio.
        java.io.File mp3 = new java.io.File(ctx.getCacheDir(), "t.mp3");
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(mp3)) { o.write(new byte[]{1, 2, 3}); }
        assertTrue(new LiaobaEngine(ctx).sendTopic(artist, null, mp3, 5));
        LiaobaBean topic = bar(artist).items.get(0);
        // Downloading the topic's audio once is what the test counts as one play, so the head
        // row's count has to read "1".
        new AudioDownloader(ctx).download(topic.getMd(), topic.getBid(), ctx);        // it was played once

        LiaobaActivity bar = bar(artist);
        bar.adapter.getView(0, null, bar.listView).performClick();
        run(300);
        LiaobaDetailActivity detail = Robolectric.buildActivity(LiaobaDetailActivity.class, shadowOf(bar).getNextStartedActivityForResult().intent).setup().get();
        run(1000);
        android.view.View head = detail.commentAdapter.getView(0, null, detail.listView);
        assertEquals("1", ((android.widget.TextView) head.findViewById(R.id.liaoba_item_textview_lookcount)).getText().toString());
    }

    @Test
    public void loadingMoreWhileOfflineSkipsNoPage() throws Exception {
        Context ctx = PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
        String artist = AccountApiTest.certifiedArtist(ctx, "13733330005", "secret8");
        AccountApiTest.registerUser(ctx, "13733330006", "secret8");
        logIn("13733330006", "secret8");
        java.io.File mp3 = com.lordaria.yiaclient.MediaTests.file("p.mp3", 3, 1);
        // Twenty-one topics are posted. The first load holds 20, leaving exactly one for the next
        // page.
        for (int i = 0; i < 21; i++) assertTrue(new LiaobaEngine(ctx).sendTopic(artist, null, mp3, 5));
        LiaobaActivity bar = bar(artist);
        assertEquals(20, bar.items.size());
        // network(-1) takes the device offline, and the load-more made while offline must not use
        // up a page. After Wi-Fi returns, the next load-more has to bring in the 21st topic. If
        // the offline call had moved on a page, the list would stay at 20.
        com.lordaria.yiaclient.MediaTests.network(-1);
        bar.onLoadMore();   // pulled up while offline: nothing is sent
        com.lordaria.yiaclient.MediaTests.network(android.net.ConnectivityManager.TYPE_WIFI);
        bar.onLoadMore();
        run(1000);
        assertEquals(21, bar.items.size());
    }
}
