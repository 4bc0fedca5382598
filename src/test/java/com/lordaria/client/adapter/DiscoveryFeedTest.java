/*
 * Drives the discovery tab against StubServer. A new user posts a text and uploads a voice clip
 * through the app's API classes. The home screen is then built, the tab opened and the feed
 * adapter's list checked for order and contents. The first test likes and shares from the text
 * row, plays the voice row inline through a MediaPlayer shadow, and deletes the text post from its
 * detail screen. The detail's result is fed back to the home. The second test checks that
 * destroying the home unregisters the feed's UIBroadcast and unbinds the player service
 * connection.
 */
package com.lordaria.client.adapter;

import static com.lordaria.yiaclient.fragement.HomeBrowseTest.ctx;
import static com.lordaria.yiaclient.fragement.HomeBrowseTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.lordaria.client.api.CommentApi;
import com.lordaria.client.api.StarAudioEngine;
import com.lordaria.client.api.UploadApi;
import com.lordaria.client.bean.Trends;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.lordaria.yiaclient.activity.DiscoveryFragment;
import com.lordaria.yiaclient.activity.DynamicDetailActivity;
import com.lordaria.yiaclient.fragement.HomeBrowseTest;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** The discovery tab: the feed of everyone's posts, like, share, play a voice post inline, delete one's own post. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFeedTest {

    /**
     * One StubServer serves both tests of the class.
     */
    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /**
     * Sends a lone ACTION_UP at view coordinates (1,1), with down time and event time both now; no
     * ACTION_DOWN precedes it.
     */
    static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void feedLikeSharePlayAndDelete() throws Exception {
        HomeBrowseTest.user("13566661001");
        Map<String, Object> post = new HashMap<String, Object>();
        post.put("txt", "今天排练");
        // The post needs no files, so an empty file map is passed; the reply must contain "ret":2.
        assertTrue(new UploadApi(ctx).upload("http://api.example/Weibo/newone", post, new HashMap<String, File>()).contains("\"ret\":2"));
        File mp3 = new File(ctx.getCacheDir(), "v.mp3");
        try (FileOutputStream o = new FileOutputStream(mp3)) { o.write(new byte[]{1, 2, 3}); }
        // A three-byte file is enough for this call, whose result must be true.
        assertTrue(new StarAudioEngine(ctx).uploadAudio(null, mp3, 5));

        ClientHomeActivity home = Robolectric.buildActivity(ClientHomeActivity.class, new Intent()).setup().get();
        home.findViewById(R.id.bottom_home_tab_4).performClick();
        run(1500);
        // The fragment is found by its tag only after the tab click and 1.5 s of looper time.
        View list = home.getSupportFragmentManager().findFragmentByTag("DiscoveryFragment").getView().findViewById(R.id.xlv_dynamic);
        // The ListView wraps the adapter in a HeaderViewListAdapter because of its header, so it
        // is unwrapped to read trendsList directly.
        DynamicFragmentAdapter feed = (DynamicFragmentAdapter) ((android.widget.HeaderViewListAdapter) ((android.widget.ListView) list).getAdapter()).getWrappedAdapter();
        // Polls for at most 40 × 100 ms = 4 s until the feed has loaded anything.
        for (int i = 0; i < 40 && feed.trendsList.isEmpty(); i++) run(100);
        assertEquals(2, feed.trendsList.size());
        // The voice clip was uploaded after the text, so it sits at index 0 and the text at 1.
        Trends voice = feed.trendsList.get(0), text = feed.trendsList.get(1);           // newest first
        assertEquals(21, voice.getMtype());
        assertEquals("今天排练", text.getDatas().getText().getTxt());

        // Builds a fresh row for the text post; this view is separate from the list's own
        // children.
        View row = feed.getView(1, null, (android.view.ViewGroup) list);
        touch(row.findViewById(R.id.ll_comment_support_click));                          // 赞
        run(800);
        // After the like, the support status for the post's pid, queried with type "31", must be
        // non-empty.
        assertTrue(new CommentApi(ctx).getSupportStatus("31", text.getDatas().getText().getPid()).length() > 0);
        touch(row.findViewById(R.id.ll_comment_share_click));                            // 分享
        assertEquals(View.VISIBLE, home.findViewById(R.id.my_share_dialog_relativelayout_share).getVisibility());

        View voiceRow = feed.getView(0, null, (android.view.ViewGroup) list);
        String url = "http://voice.cdn.example/" + voice.getDatas().getVoice().getMcpath();
        // Registers 5000 ms of media for the exact URL the row should play, built from the CDN
        // prefix and mcpath; without it the shadow player has no media for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        voiceRow.findViewById(R.id.pb_comment_center_shengyin).performClick();          // inline play
        run(300);
        assertEquals(url, feed.playerHelper.getCurrentPath());
        assertTrue(feed.playerHelper.isPlaying());

        ((android.widget.ListView) list).performItemClick(row, 2, 2);                    // open my text post (row 0 is the header), delete it
        // The detail is started for a result; its intent is replayed into a real
        // DynamicDetailActivity.
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, open.intent).setup().get();
        run(800);
        // The more button has to be shown for the post's own author before it can be clicked.
        assertTrue(detail.findViewById(R.id.weibo_detail_title_more).isShown());
        detail.findViewById(R.id.weibo_detail_title_more).performClick();
        touch(detail.findViewById(R.id.my_dialog_imageview_responseOrDel));
        run(800);
        assertTrue(detail.isFinishing());
        // Handing the detail's result code and intent back to the home is what must drop the text
        // post, leaving only the voice post (mtype 21).
        shadowOf(home).receiveResult(open.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(1, feed.trendsList.size());
        assertEquals(21, feed.trendsList.get(0).getMtype());
    }

    @Test
    public void closingTheHomeScreenLetsGoOfTheFeedsReceiverAndPlayerService() throws Exception {
        HomeBrowseTest.user("13566661002");
        // The controller is kept so the test can drive pause, stop and destroy itself.
        org.robolectric.android.controller.ActivityController<ClientHomeActivity> c = Robolectric.buildActivity(ClientHomeActivity.class, new Intent()).setup();
        c.get().findViewById(R.id.bottom_home_tab_4).performClick();
        run(1500);
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Before closing, a PlayerServiceConnection has to be bound; otherwise the later checks
        // would pass trivially.
        assertTrue(app.getBoundServiceConnections().stream().anyMatch(s -> s instanceof PlayerServiceConnection));
        c.pause().stop().destroy();
        run(300);
        assertFalse("the feed's UIBroadcast is still registered", app.getRegisteredReceivers().stream().anyMatch(r -> r.getBroadcastReceiver() instanceof DynamicFragmentAdapter.UIBroadcast));
        assertFalse("NewPlayerService is still bound", app.getBoundServiceConnections().stream().anyMatch(s -> s instanceof PlayerServiceConnection));
        // Being in the unbound list shows that unbindService was called, not merely that nothing
        // was ever bound.
        assertTrue(app.getUnboundServiceConnections().stream().anyMatch(s -> s instanceof PlayerServiceConnection));
    }
}
