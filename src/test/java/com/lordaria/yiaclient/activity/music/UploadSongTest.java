package com.lordaria.yiaclient.activity.music;

import static com.lordaria.yiaclient.MediaTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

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

    /** Fills the upload form as the user does and sends it; returns the upload list it opens. */
    public static UploadListActivity sendSong(File mp3, String name) throws Exception {
        UploadMusicActivity form = Robolectric.buildActivity(UploadMusicActivity.class).setup().get();
        form.findViewById(R.id.iv_upload).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mp3)));
        int[] buttons = {R.id.btn_music_category, R.id.btn_music_language, R.id.btn_music_style};
        for (int b : buttons) {
            form.findViewById(b).performClick();
            MusicCategoryAcitivity pick = Robolectric.buildActivity(MusicCategoryAcitivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
            run(500);
            ListView list = pick.findViewById(R.id.lv_content);
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            assertTrue(pick.isFinishing());
        }
        ((EditText) form.findViewById(R.id.et_music_name)).setText(name);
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
        File mp3 = file("song.mp3", 600 * 1024, 7);      // 3 chunks of 256 KB
        UploadListActivity queue = sendSong(mp3, "月光");
        run(3000);
        List<AllMusic> mine = new MusicController(app()).getMusicList(me, 1, 10);
        assertEquals("月光", mine.get(0).getMcname());
        assertEquals(600 * 1024, new java.net.URL(mine.get(0).getMcpath()).openStream().readAllBytes().length);
        assertTrue(queue.isFinishing());       // the queue is empty: the list closes
    }
}
