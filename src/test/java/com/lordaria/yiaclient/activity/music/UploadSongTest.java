/*
 * Tests song upload end to end under Robolectric against StubServer. A form is opened and given a
 * file, either as a chooser result or from a provider serving the device's music store, then three
 * categories and a name, and is sent, which opens the upload list screen. The upload service is
 * bound and the connection type is set through MediaTests helpers before each send, and
 * uploadsDone is awaited before the test checks the song list on the server, the bytes at the
 * song's path and the stored upload state. Files bigger than a chunk go up in several pieces, and
 * the queue follows the network going away and coming back.
 */
package com.lordaria.yiaclient.activity.music;

import static com.lordaria.yiaclient.MediaTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lordaria.client.api.MusicController;
import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.dao.UploadDao;
import com.lordaria.client.service.UploadFileService;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Upload a song: pick the file and its categories, then the upload queue sends it in chunks and follows the network. */
@RunWith(RobolectricTestRunner.class)
public class UploadSongTest {
    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /** Opens the upload form from the home's publish menu, fills it as the user does and sends it; returns the upload list it opens. */
    public static UploadListActivity sendSong(File mp3, String name) throws Exception {
        UploadMusicActivity form = Robolectric.buildActivity(UploadMusicActivity.class, publishMenu(2, UploadMusicActivity.class)).setup().get();
        form.findViewById(R.id.iv_upload).performClick();          // the file chooser
        // The chooser's reply is the file's Uri as the intent data, delivered to the request that
        // the upload icon has just started.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mp3)));
        return fillAndSend(form, name);
    }

    static UploadListActivity fillAndSend(UploadMusicActivity form, String name) throws Exception {
        // Each of the three buttons opens the category picker; the second row, position 1, is
        // tapped each time, and the picker must be finishing after the tap.
        int[] buttons = {R.id.btn_music_category, R.id.btn_music_language, R.id.btn_music_style};
        for (int b : buttons) {
            form.findViewById(b).performClick();
            MusicCategoryAcitivity pick = Robolectric.buildActivity(MusicCategoryAcitivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
            ListView list = pick.findViewById(R.id.lv_content);
            // Waits up to 30 × run(100) for the picker's list to load; if it never does,
            // getAdapter below returns null and the test fails.
            for (int i = 0; i < 30 && list.getAdapter() == null; i++) run(100);
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            assertTrue(pick.isFinishing());
        }
        ((EditText) form.findViewById(R.id.et_music_name)).setText(name);
        // Sending must start the upload list screen, which is then built from that same intent and
        // returned.
        form.findViewById(R.id.btn_upload).performClick();
        run(800);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(UploadListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UploadListActivity.class, next).setup().get();
    }

    @Test
    public void uploadASongInChunksOnWifi() throws Exception {
        String me = newUser();
        bind(UploadFileService.class);
        network(ConnectivityManager.TYPE_WIFI);
        // 600 KB in 256 KB chunks is 256 + 256 + 88 KB, so the file goes up in three requests.
        File mp3 = file("song.mp3", 600 * 1024, 7);      // 3 chunks of 256 KB
        UploadListActivity queue = sendSong(mp3, "月光");
        uploadsDone();
        List<AllMusic> mine = new MusicController(app()).getMusicList(me, 1, 10);
        assertEquals("月光", mine.get(0).getMcname());
        // The whole file must be on the server: the bytes read from the song's path number 600 ×
        // 1024 = 614,400.
        assertEquals(600 * 1024, new java.net.URL(mine.get(0).getMcpath()).openStream().readAllBytes().length);
        // The local upload record of type mp3 must end in the state "finish".
        assertEquals("finish", new UploadDao(app()).findTypeList(me, "mp3").get(0).state);
    }

    /**
     * Builds a fresh view for the first row on every call, so it shows the item's current state
     * instead of a view built earlier.
     */
    static View row(UploadListActivity queue) {
        ListView list = queue.findViewById(R.id.lv_container);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void theQueueWaitsForTheNetworkPausesAndResumes() throws Exception {
        String me = newUser();
        bind(UploadFileService.class);
        // network(-1) is the offline case here, so the song is queued without a connection.
        network(-1);
        UploadListActivity queue = sendSong(file("live.mp3", 900 * 1024, 3), "现场");   // 4 chunks
        // 900 KB is 256 + 256 + 256 + 132 KB. While offline, the list shows its network error
        // line.
        assertEquals(View.VISIBLE, queue.findViewById(R.id.tv_neterror).getVisibility());
        network(ConnectivityManager.TYPE_WIFI);
        run(200);
        assertEquals(View.GONE, queue.findViewById(R.id.tv_neterror).getVisibility());
        row(queue).findViewById(R.id.btn_start).performClick();        // paused while offline: start it
        run(150);
        row(queue).findViewById(R.id.btn_pause).performClick();
        run(300);
        // After the pause, the row shows its start button again.
        assertEquals(View.VISIBLE, row(queue).findViewById(R.id.btn_start).getVisibility());
        row(queue).findViewById(R.id.btn_start).performClick();
        uploadsDone();
        List<AllMusic> mine = new MusicController(app()).getMusicList(me, 1, 10);
        // After it resumes, all 921,600 bytes must reach the server despite the pause.
        assertEquals(900 * 1024, new java.net.URL(mine.get(0).getMcpath()).openStream().readAllBytes().length);
    }

    @Test
    public void anUploadCutOffByTheNetworkGoesOnWhenWifiReturns() throws Exception {
        String me = newUser();
        bind(UploadFileService.class);
        network(ConnectivityManager.TYPE_WIFI);
        UploadListActivity queue = sendSong(file("cut.mp3", 900 * 1024, 6), "断网");   // 4 chunks, the first on its way
        System.setProperty("http.proxyHost", "127.0.0.1");     // Wi-Fi lost: no request reaches the server
        System.setProperty("http.proxyPort", "9");
        // With the proxy properties set, plain HTTP requests made through the standard Java stack
        // go to that local address instead of the server, while the connection type reads offline.
        network(-1);
        run(500);
        // The properties are cleared before the network comes back, so later requests go straight
        // to StubServer again.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        assertEquals(View.VISIBLE, queue.findViewById(R.id.tv_neterror).getVisibility());
        network(ConnectivityManager.TYPE_WIFI);
        uploadsDone();
        // The upload that was cut off must end as "finish", with all 921,600 bytes on the server.
        assertEquals("finish", new UploadDao(app()).findTypeList(me, "mp3").get(0).state);
        assertEquals(900 * 1024, new java.net.URL(new MusicController(app()).getMusicList(me, 1, 10).get(0).getMcpath()).openStream().readAllBytes().length);
    }

    /** The device's music store (MediaStore audio) with one song. */
    public static class LocalSongs extends ContentProvider {
        /**
         * Set by the test before the provider is registered; query reads its length and path.
         */
        static File song;
        @Override public boolean onCreate() { return true; }
        /**
         * Uses the caller's projection as its columns. Only the external audio URI gets a row,
         * whose four values go in by position: the title 海浪, the file's length, its path and 1.
         * The projection must therefore have exactly four columns in that order, or addRow throws
         * IllegalArgumentException; any other URI gets an empty cursor.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) c.addRow(new Object[]{"海浪", song.length(), song.getPath(), 1});
            return c;
        }
        @Override public String getType(Uri uri) { return "audio/mpeg"; }
        /**
         * Writes are ignored: insert returns null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickASongFromTheDevicesMusic() throws Exception {
        String me = newUser();
        bind(UploadFileService.class);
        network(ConnectivityManager.TYPE_WIFI);
        LocalSongs.song = file("sea.mp3", 30 * 1024, 4);
        // Registered under the "media" authority that MediaStore content URIs use, so the music
        // list's queries reach LocalSongs.
        Robolectric.setupContentProvider(LocalSongs.class, "media");
        // The form is built before the local list, so it exists when the song is chosen; the
        // assertion below checks that the name reached it.
        UploadMusicActivity form = Robolectric.buildActivity(UploadMusicActivity.class).setup().get();
        LocalMusicListActivity local = Robolectric.buildActivity(LocalMusicListActivity.class).setup().get();
        run(500);
        ListView songs = local.findViewById(R.id.lv_content);
        songs.performItemClick(songs.getAdapter().getView(0, null, songs), 0, 0);
        run(100);
        assertEquals("海浪", ((TextView) form.findViewById(R.id.tv_music_name)).getText().toString());
        fillAndSend(form, "海浪");
        uploadsDone();
        // 30 KB fits in a single chunk, and all 30,720 bytes must be on the server.
        assertEquals(30 * 1024, new java.net.URL(new MusicController(app()).getMusicList(me, 1, 10).get(0).getMcpath()).openStream().readAllBytes().length);
    }

    @Test
    public void deletingTheLastUploadClosesTheQueue() throws Exception {
        String me = newUser();
        bind(UploadFileService.class);
        // Sent offline, so the upload is still in the queue when it is deleted.
        network(-1);
        UploadListActivity queue = sendSong(file("gone.mp3", 10 * 1024, 5), "删掉");
        queue.deleteItem(0);                  // the row's swipe menu "删除"
        run(200);
        // Deleting the only item removes its stored record and closes the list screen.
        assertEquals(0, new UploadDao(app()).findTypeList(me, "mp3").size());
        assertTrue(queue.isFinishing());
    }
}
