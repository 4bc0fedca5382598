/*
 * Robolectric tests for HomePageActivity, opened with extra "yuid" for a certified artist,
 * covering its trends fragment (ActorDynamicFragment) and its photo fragment (ActorPhotoFragment).
 * Each test creates its artist through AccountApiTest.certifiedArtist with its own phone number
 * and adds content through the API classes. It then builds the page, runs the looper for 1500 ms,
 * and picks the fragments out of the support fragment manager by type. The pull-up test stops the
 * stub server to make the page-two request fail and restarts it in finally, so @AfterClass still
 * stops a running server.
 */
package com.lordaria.yiaclient.fragement;

import static com.lordaria.yiaclient.activity.PrivateMessageTest.run;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.AlbumEngine;
import com.lordaria.client.api.BaseApi;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** The trends tab of a home page with its like button, and the photo tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /**
     * Set at the start of each test, before any helper uses it.
     */
    static Context ctx;


    /**
     * The same steps as HomeBrowseTest.logIn, with a given password; the uid must be set before
     * fetchUserInfo reads it.
     */
    static void logIn(String phone, String pw) throws Exception {
        AppConfig.uid = new UserEngine(ctx).login(phone, pw, "");
        ctx.getSharedPreferences("lordaria", Context.MODE_PRIVATE).edit().putString("uid", AppConfig.uid).commit();
        AppConfig.isLogin = true;
        AppConfig.userInfo = new ActorApi(ctx).fetchUserInfo(AppConfig.uid);
    }

    /** The logged-in user uploads a photo to his album 演出照. */
    static void photo() throws Exception {
        // A 40×20 PNG is written to the cache directory and reused as the upload.
        File png = new File(ctx.getCacheDir(), "p.png");
        android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        AlbumEngine album = new AlbumEngine(ctx);
        // getAlbum looks up the logged-in user's album by name; its xceid chooses where the photo
        // goes, and the upload must report success.
        assertTrue(album.uploadPhotos(Collections.singletonList(png), album.getAlbum("演出照").getXceid(), "后台"));
    }

    @Test
    public void theTrendsTabLikesAPostAndThePhotoTabShowsPhotos() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        String artist = AccountApiTest.certifiedArtist(ctx, "13755550001", "secret8");
        Map<String, Object> post = new HashMap<String, Object>();
        post.put("txt", "今晚演出");
        // The post is sent as form field txt with a null third argument and must be reported as a
        // success; it becomes the trends tab's text entry.
        assertTrue(new BaseApi(ctx).isSuccess(new BaseApi(ctx).upload("http://api.example/Weibo/newone", post, null)));
        // The photo upload also appears as a trends entry, hence two entries below.
        photo();
        // A second user logs in, so the like comes from someone other than the page's owner.
        AccountApiTest.registerUser(ctx, "13755550002", "secret8");
        logIn("13755550002", "secret8");

        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, new Intent().putExtra("yuid", artist)).setup().get();
        run(1500);
        ActorDynamicFragment trends = null;
        ActorPhotoFragment photos = null;
        for (Object f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof ActorDynamicFragment) trends = (ActorDynamicFragment) f;
            if (f instanceof ActorPhotoFragment) photos = (ActorPhotoFragment) f;
        }
        assertEquals(2, trends.trendsList.size());          // the text post and the photo
        // Picks the row whose mtype is 31, otherwise the other one, so the test does not depend on
        // the order of the two entries.
        int row = trends.trendsList.get(0).getMtype() == 31 ? 0 : 1;
        // A null convertView makes the adapter inflate a fresh row; the parent is the
        // pull-to-refresh list's inner ListView.
        View v = trends.adapter.getView(row, null, trends.listView.getRefreshableView());
        assertEquals("今晚演出", ((TextView) v.findViewById(R.id.tv_comment_wenben)).getText().toString());
        assertEquals("赞", ((TextView) v.findViewById(R.id.tv_comment_support_count)).getText().toString());
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_UP at (1,1), with equal down and event times, is dispatched; the like
        // area must react to it alone.
        v.findViewById(R.id.ll_comment_support_click).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        run(800);
        // The count changes from the placeholder text to "1" on the same row view, without a
        // reload.
        assertEquals("1", ((TextView) v.findViewById(R.id.tv_comment_support_count)).getText().toString());
        // The reload proves the like was stored on the server, not only shown; it assumes the row
        // keeps its position.
        trends.refresh();
        run(800);
        assertEquals(1, trends.trendsList.get(row).getZannums());

        // The one uploaded photo gives exactly one grid cell.
        assertEquals(1, photos.adapter.getCount());
    }

    @Test
    public void aPhotoOfThePhotoTabIsDownloaded() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        String artist = AccountApiTest.certifiedArtist(ctx, "13755550003", "secret8");
        photo();
        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, new Intent().putExtra("yuid", artist)).setup().get();
        run(1500);
        ActorPhotoFragment photos = null;
        for (Object f : page.getSupportFragmentManager().getFragments()) if (f instanceof ActorPhotoFragment) photos = (ActorPhotoFragment) f;
        // Clicking cell 0 starts ImageViewPagerActivity for a result; the test builds that
        // activity itself from the recorded intent.
        photos.gridView.getRefreshableView().performItemClick(null, 0, 0);
        com.lordaria.yiaclient.activity.ImageViewPagerActivity full = Robolectric.buildActivity(com.lordaria.yiaclient.activity.ImageViewPagerActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        // Storage must be reported as mounted before the download click, or the save has nowhere
        // to write.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        assertTrue(com.lordaria.yiaclient.activity.LoginActivityTest.toastAfter(() -> full.findViewById(R.id.iv_xiazai).performClick()).startsWith("图片已保存到"));
    }

    @Test
    public void aFailedPullUpOfTheTrendsTabSaysSoAndKeepsThePage() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        String artist = AccountApiTest.certifiedArtist(ctx, "13755550004", "secret8");
        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, new Intent().putExtra("yuid", artist)).setup().get();
        run(1500);
        ActorDynamicFragment trends = null;
        for (Object f : page.getSupportFragmentManager().getFragments()) if (f instanceof ActorDynamicFragment) trends = (ActorDynamicFragment) f;
        // An effectively final copy is needed for the lambda below.
        ActorDynamicFragment t = trends;
        StubServer.stop();
        try {
            assertEquals(ctx.getString(R.string.net_exception),
                    com.lordaria.yiaclient.activity.LoginActivityTest.toastAfter(() -> t.onPullUpToRefresh(t.listView)));   // page 2: no answer
            // pageIndex stays at 1, so the next pull-up asks for page 2 again.
            assertEquals(1, t.pageIndex);
        } finally {
            // Restarted even when an assertion fails, so the @AfterClass stop and later tests find
            // a running server.
            StubServer.start();
        }
    }
}
