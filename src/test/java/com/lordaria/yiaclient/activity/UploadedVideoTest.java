/*
 * Runs the video upload flow end to end against a StubServer that is started once for the class. A
 * picked-video intent goes into VideoUploadActivity, whose upload click must start
 * UploadListActivity. That list is then set up so the queued upload runs, and the result is read
 * back through NewVideoActivity. LocalVideos serves the device's video store, so
 * ImportVideoActivity has exactly one row to list. Its static latch lets a test hold a query open
 * to act out a slow scan. uploadVideo and openList are public static for reuse. LocalVideos'
 * static fields persist across tests, so each test sets them before registering the provider.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.MediaTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.lordaria.client.api.ActionService;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.service.UploadFileService;
import com.lordaria.yiaclient.activity.music.UploadListActivity;
import com.lordaria.yiaclient.activity.video.ImportVideoActivity;
import com.lordaria.yiaclient.activity.video.VideoUploadActivity;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** A user's uploaded videos: upload one through the queue, see it listed, like it, comment on it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class UploadedVideoTest {
    /**
     * One server serves every test in the class, so accounts and videos accumulate. Tests that
     * read a user's list therefore start from a fresh user made by newUser.
     */
    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /** Picks a video (as ImportVideoActivity hands it on), describes it and uploads it in chunks. */
    static void uploadVideo(String description, int kb) throws Exception {
        // The file name carries the size, so different sizes get different files. The byte length
        // is kb * 1024; for example, 300 gives 307200 bytes, the count the third test reads back
        // from the video URL.
        String path = file("clip" + kb + ".mp4", kb * 1024, kb).getPath();
        // These are the two extras the upload screen reads, "path" and "duration", with the
        // duration fixed at 12 on this route.
        uploadVideo(description, new Intent().putExtra("path", path).putExtra("duration", 12));
    }

    public static void uploadVideo(String description, Intent picked) throws Exception {
        // The upload service is bound and a Wi-Fi connection is reported before the activity is
        // built, so both are in place when the upload button is clicked.
        bind(UploadFileService.class);
        network(ConnectivityManager.TYPE_WIFI);
        // setup() runs create, start and resume, so the description field exists before text is
        // typed into it.
        VideoUploadActivity up = Robolectric.buildActivity(VideoUploadActivity.class, picked).setup().get();
        ((EditText) up.findViewById(R.id.video_upload_edittext_des)).setText(description);
        up.findViewById(R.id.video_upload_button_upload).performClick();
        run(800);
        // getNextStartedActivity returns null if the click started nothing. In that case
        // next.getComponent() throws, and the test fails here rather than later.
        Intent next = shadowOf(up).getNextStartedActivity();
        assertEquals(UploadListActivity.class.getName(), next.getComponent().getClassName());
        // The list screen is built from the intent the upload screen started, so it receives that
        // upload. uploadsDone follows, and callers continue only after it returns.
        Robolectric.buildActivity(UploadListActivity.class, next).setup();
        uploadsDone();
    }

    /**
     * The list reads the user id from a Bundle stored under the extra "yuid", not from a plain
     * string extra. The bundle also holds "yuid" and a display name. run(800) gives the list time
     * to load before callers read list.videos.
     */
    public static NewVideoActivity openList(String uid) throws Exception {
        Bundle b = new Bundle();
        b.putString("yuid", uid);
        b.putString("name", "me");
        NewVideoActivity list = Robolectric.buildActivity(NewVideoActivity.class, new Intent().putExtra("yuid", b)).setup().get();
        run(800);
        return list;
    }

    /** The device's video store (MediaStore video) with one clip. */
    public static class LocalVideos extends ContentProvider {
        /**
         * The file every query reports. It must be set before the provider is queried, or
         * clip.getPath() throws a NullPointerException.
         */
        static File clip;
        /**
         * A latch with count 0 lets queries through at once. A test swaps in a latch with count 1
         * to hold queries until it calls countDown.
         */
        static CountDownLatch scanning = new CountDownLatch(0);
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The wait is capped at 5 seconds and an interrupt is ignored. Either way the row is
            // still returned, so a held query is only late, never empty.
            try { scanning.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { }
            // Columns come from the caller's projection, and the row supplies five values in
            // order: id 1, the path, title "clip", 15000 and the file length. MatrixCursor.addRow
            // rejects a row whose size differs from the projection. The test that picks this row
            // expects a duration extra of 15, matching the 15000 here.
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[]{1, clip.getPath(), "clip", 15000, clip.length()});
            return c;
        }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        /**
         * The store is read-only: inserts yield no Uri and deletes and updates touch 0 rows.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickAVideoOnTheDeviceAndUploadIt() throws Exception {
        String me = newUser();
        LocalVideos.clip = file("clip.mp4", 50 * 1024, 6);
        // The provider is registered under the "media" authority, so the import screen's query
        // reaches LocalVideos instead of a real media store.
        Robolectric.setupContentProvider(LocalVideos.class, "media");
        ImportVideoActivity pick = Robolectric.buildActivity(ImportVideoActivity.class).setup().get();
        run(800);
        ListView lv = pick.findViewById(R.id.import_video_listview);
        assertEquals(1, lv.getAdapter().getCount());
        // Clicking row 0 starts the upload screen, and the duration asserted next (15) comes from
        // the provider row.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent toUpload = shadowOf(pick).getNextStartedActivity();
        assertEquals(15, toUpload.getIntExtra("duration", 0));
        // The intent from the import screen is passed on unchanged, so the upload uses the path
        // and duration the import screen set.
        uploadVideo("海边日落", toUpload);
        // The user is new, so the one uploaded video is at index 0.
        assertEquals("海边日落", openList(me).videos.get(0).getVinfo());
    }

    /** Leaving the import list while the device is still being scanned and coming back shows the list. */
    @Test
    public void comeBackToTheImportListWhileItIsStillScanning() throws Exception {
        LocalVideos.clip = file("slow.mp4", 20 * 1024, 8);
        // A fresh latch with count 1 holds every query from here until the countDown below.
        LocalVideos.scanning = new CountDownLatch(1);
        Robolectric.setupContentProvider(LocalVideos.class, "media");
        ActivityController<ImportVideoActivity> pick = Robolectric.buildActivity(ImportVideoActivity.class).setup();
        // A full stop-and-return cycle happens while the provider query is still held.
        pick.pause().stop().restart().start().resume();
        // Releasing the latch lets the held query finish after the activity has come back. The
        // list must still end with the provider's single row.
        LocalVideos.scanning.countDown();
        run(800);
        ListView lv = pick.get().findViewById(R.id.import_video_listview);
        assertEquals(1, lv.getAdapter().getCount());
    }

    @Test
    public void uploadWatchLikeCommentAndDeleteAVideo() throws Exception {
        String me = newUser();
        uploadVideo("第一次排练", 300);        // 2 chunks
        NewVideoActivity list = openList(me);
        ListView lv = list.findViewById(R.id.listview_video_news);
        assertEquals(1, list.videos.size());
        // The click position is offset by the header count, so it lands on the first video, not on
        // a header.
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        // The detail screen is built from the intent the list started for a result, so it gets the
        // same extras the list would pass.
        NewVideoDetailActivity detail = Robolectric.buildActivity(NewVideoDetailActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        run(800);
        assertEquals("第一次排练", ((TextView) detail.findViewById(R.id.textview_videodetail)).getText().toString());
        String vid = list.videos.get(0).getVid();
        // The video is downloaded through the server's URL and must be exactly 300 * 1024 = 307200
        // bytes, all chunks joined.
        assertEquals(300 * 1024, new java.net.URL("http://video.example/" + list.videos.get(0).getvUrl()).openStream().readAllBytes().length);

        detail.findViewById(R.id.imageview_videoitem_assist).performClick();
        run(500);
        // A non-empty support status shows the like was stored. The "15" here is the same code the
        // comment query below uses for videos.
        assertTrue(new CommentApi(app()).getSupportStatus("15", vid).length() > 0);
        ((EditText) detail.findViewById(R.id.edittext_video_usercomment)).setText("真棒");
        detail.findViewById(R.id.button_video_usercomment_send).performClick();
        run(800);
        List<CommentBean> comments = new ActionService(app()).getComments("1", "20", vid, "15", app());
        assertEquals("真棒", comments.get(0).getTxt());

        // Delete asks for confirmation first, and only the dialog's positive button performs it.
        detail.findViewById(R.id.textview_popup_deldete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(800);
        // After deletion the detail screen finishes, and a freshly opened list for the user is
        // empty.
        assertTrue(detail.isFinishing());
        assertEquals(0, openList(me).videos.size());
    }
}
