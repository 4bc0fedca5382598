/*
 * Checks inline playback: a song uploaded by a new user appears in the recommended music list, and
 * tapping its row makes NewPlayerService play it; a second tap pauses it. The service is built
 * directly and controlled through its binder, which the test queries for isPlaying.
 * ShadowMediaPlayer is given media info for the served URL, so the shadow player accepts the
 * uploaded file.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.MediaTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.lordaria.client.bean.HomeMusicInfo;
import com.lordaria.client.service.NewPlayerService;
import com.lordaria.client.service.UploadFileService;
import com.lordaria.yiaclient.activity.music.UploadSongTest;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Play a song inline: a row of the music list broadcasts PLAYER_PLAY, NewPlayerService plays the uploaded file. */
@RunWith(RobolectricTestRunner.class)
public class PlaySongTest {
    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    @Test
    public void tapARowToPlayItAgainToPause() throws Exception {
        newUser();
        bind(UploadFileService.class);
        network(ConnectivityManager.TYPE_WIFI);
        // Sends a 40 KiB file the way the upload screen does; the length check below expects the
        // same 40 * 1024 bytes back.
        UploadSongTest.sendSong(file("play.mp3", 40 * 1024, 9), "晚风");
        uploadsDone();
        // onBind(null) returns the PlayerBinder the test uses to ask whether the player is
        // playing.
        NewPlayerService player = Robolectric.buildService(NewPlayerService.class).create().get();   // started by the home screen
        NewPlayerService.PlayerBinder control = (NewPlayerService.PlayerBinder) player.onBind(null);

        RecommendMusicActivity list = Robolectric.buildActivity(RecommendMusicActivity.class).setup().get();
        run(800);
        ListView lv = list.findViewById(R.id.listview_recommend_music);
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        // The row's data item supplies the song URL, read from the first data position after the
        // headers.
        String url = ((HomeMusicInfo) lv.getAdapter().getItem(lv.getHeaderViewsCount())).getMcpath();
        assertEquals(40 * 1024, new java.net.URL(url).openStream().readAllBytes().length);     // the uploaded file, served back
        // Registers a 180000 ms duration with no preparation delay for this URL. Without media
        // info the shadow player does not accept the data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(180000, 0));
        assertEquals("晚风", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.rl_click).performClick();
        run(300);
        assertTrue(control.isPlaying());
        // The row is rendered again, so tv_num reflects the playing state: it is empty while the
        // song plays.
        assertEquals("", ((TextView) lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.tv_num)).getText().toString());
        // The same row's click area is tapped a second time, toggling the song to paused.
        row.findViewById(R.id.rl_click).performClick();
        run(200);
        assertFalse(control.isPlaying());
    }
}
