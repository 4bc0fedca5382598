/*
 * Tests an artist's music page, YinyueActivity, together with PlayerService against the stub
 * server, using helpers from MediaTests. Before each test a new artist uploads two songs over
 * Wi-Fi, one upload finishing before the next starts, and PlayerService is bound and kept in
 * player. Robolectric does not hand startService intents to the bound instance, so the tests take
 * the started intents that carry MSG and pass them to player.onStartCommand themselves. The page
 * and the service fill the static fields YinyueAllFragment.musicList and
 * PlayerService.mediaPlayer, which the tests read. theOwnerDeletesATrack skips the second newUser
 * call that most other tests make before opening the page.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.MediaTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.lordaria.client.api.ActionService;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.api.MusicController;
import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.bean.Music;
import com.lordaria.client.service.PlayerService;
import com.lordaria.client.service.UploadFileService;
import com.lordaria.client.views.MusicPlayerActivity;
import com.lordaria.yiaclient.activity.music.UploadSongTest;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** An artist's music page: counts and tabs, play a track through PlayerService, collect it, the owner deletes one. */
@RunWith(RobolectricTestRunner.class)
public class MusicPageTest {
    /**
     * The uid returned by newUser in setup, passed to the page as yuid.
     */
    String artist;
    /**
     * The bound service instance; tests call onBind, onStartCommand and lifecycle methods on it
     * directly.
     */
    PlayerService player;

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /** The artist uploads two songs. */
    @Before
    public void twoSongs() throws Exception {
        artist = newUser();
        bind(UploadFileService.class);
        network(ConnectivityManager.TYPE_WIFI);
        UploadSongTest.sendSong(file("a.mp3", 20 * 1024, 1), "第一首");
        // Waiting for the first upload before sending the second fixes their order on the server.
        // The list later shows the second song in row 0.
        uploadsDone();
        UploadSongTest.sendSong(file("b.mp3", 20 * 1024, 2), "第二首");
        uploadsDone();
        player = bind(PlayerService.class);
    }

    YinyueActivity open() throws Exception {
        // run(1000) gives the page time to load its counts and lists from the server before the
        // views are read.
        YinyueActivity page = Robolectric.buildActivity(YinyueActivity.class, new Intent().putExtra("yuid", artist)).setup().get();
        run(1000);
        return page;
    }

    static ListView all(YinyueActivity page) { return page.findViewById(R.id.fm_all).findViewById(R.id.lv_all); }

    /**
     * The header count is added so that i counts data rows only. Passing a null convertView builds
     * a fresh row view on every call.
     */
    static View row(ListView lv, int i) { return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv); }

    @Test
    public void countsTabsAndPlayingATrack() throws Exception {
        newUser();
        YinyueActivity page = open();
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_allnum)).getText().toString());
        assertEquals("0", ((TextView) page.findViewById(R.id.tv_mvnum)).getText().toString());
        ListView lv = all(page);
        assertEquals("第二首", ((TextView) row(lv, 0).findViewById(R.id.tv_name)).getText().toString());
        String url = YinyueAllFragment.musicList.get(0).getMcpath();
        // ShadowMediaPlayer only prepares a data source that has registered media info; here the
        // duration is 200000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(200000, 0));
        row(lv, 0).findViewById(R.id.rl_click).performClick();
        Intent start = shadowOf(page).getNextStartedService();
        while (start != null && !start.hasExtra("MSG")) start = shadowOf(page).getNextStartedService();
        player.onStartCommand(start, 0, 1);                    // as Android delivers startService
        run(300);
        // onBind(null) returns the service's binder, which the test uses to read the play state
        // and the current name.
        assertTrue(((PlayerService.PlayerBinder) player.onBind(null)).isPlaying());
        assertEquals("第二首", ((PlayerService.PlayerBinder) player.onBind(null)).getCurrentName());

        // Each tab header switches which fragment container is visible.
        page.findViewById(R.id.rl_mv).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_fm_mv).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_fm_all).getVisibility());
        page.findViewById(R.id.rl_special).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_fm_special).getVisibility());
    }

    @Test
    public void theAlbumTabListsTheOperatorsAlbumWhoseSongOpensItsComments() throws Exception {
        // Adds the media that gives the artist the album counted on the specials tab.
        ArtistMvVideoTest.addMedia(artist);
        newUser();
        YinyueActivity page = open();
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_specialnum)).getText().toString());
        page.findViewById(R.id.rl_special).performClick();
        run(1000);
        ListView lv = page.findViewById(R.id.fm_special).findViewById(R.id.lv_special);
        assertEquals("第二首", ((TextView) row(lv, 0).findViewById(R.id.tv_name)).getText().toString());
        row(lv, 0).findViewById(R.id.iv_hide_comment).performClick();
        // The comment icon on the album's song row starts MusicCommentActivity.
        assertEquals(MusicCommentActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Unlike the first test, this forwards every started intent that carries MSG, not only the
     * first, before running the looper.
     */
    static void tap(YinyueActivity page, PlayerService player, int i) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(YinyueAllFragment.musicList.get(i).getMcpath()), new ShadowMediaPlayer.MediaInfo(200000, 0));
        row(all(page), i).findViewById(R.id.rl_click).performClick();
        for (Intent s; (s = shadowOf(page).getNextStartedService()) != null; ) if (s.hasExtra("MSG")) player.onStartCommand(s, 0, 1);
        run(300);
    }

    /**
     * Depth-first search for a Button with exactly the given text, returning the first match or
     * null. A matching subgroup is searched twice, once to test and once to return.
     */
    static Button button(ViewGroup v, String text) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View c = v.getChildAt(i);
            if (c instanceof Button && text.equals(((Button) c).getText().toString())) return (Button) c;
            if (c instanceof ViewGroup && button((ViewGroup) c, text) != null) return button((ViewGroup) c, text);
        }
        return null;
    }

    @Test
    public void theFullPlayerAndTheNotificationSwitchTracks() throws Exception {
        newUser();
        YinyueActivity page = open();
        // Tapping row 1 and then row 0 leaves row 0 current. The next then moves to row 1, and
        // next again comes back to row 0.
        tap(page, player, 1);
        tap(page, player, 0);
        PlayerService.PlayerBinder control = (PlayerService.PlayerBinder) player.onBind(null);
        assertEquals("第二首", control.getCurrentName());
        // The foreground notification's ticker carries the current track's name.
        assertEquals("第二首", shadowOf(player).getLastForegroundNotification().tickerText.toString());
        page.findViewById(R.id.simpleDraweeView_music_bofangqi).performClick();
        // The full player is built from the intent that the click on the mini-player image
        // started.
        MusicPlayerActivity full = Robolectric.buildActivity(MusicPlayerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        run(600);
        ViewGroup root = full.findViewById(android.R.id.content);
        // The full player's buttons are found by their text rather than by id, and the play
        // button's text flips with the state.
        assertEquals("暂停", button(root, "暂停").getText().toString());
        button(root, "下一首").performClick();
        run(600);
        assertEquals("第一首", control.getCurrentName());
        app().sendBroadcast(new Intent("com.1ayule.next"));        // the notification's next button
        run(600);
        assertEquals("第二首", control.getCurrentName());
        button(root, "暂停").performClick();
        run(600);
        assertTrue(!control.isPlaying());
        assertEquals("播放", button(root, "播放").getText().toString());
    }

    /** A playing track makes the service foreground under its notification's id; a restart without an intent is harmless. */
    @Test
    public void aPlayingTrackIsForegroundAndARestartWithoutIntentIsHarmless() throws Exception {
        newUser();
        tap(open(), player, 0);
        assertEquals(273, shadowOf(player).getLastForegroundNotificationId());
        // A separate service instance gets a null intent; the test passes as long as nothing
        // throws.
        Robolectric.buildService(PlayerService.class).create().get().onStartCommand(null, 0, 1);   // the system restarting the sticky service
    }

    @Test
    public void aTracksNotesCommentsLikesAndPlayback() throws Exception {
        newUser();
        YinyueActivity page = open();
        row(all(page), 0).findViewById(R.id.iv_hide_info).performClick();
        // The notes screen is built from the intent the row's info icon started; it must not
        // finish on its own.
        YinyueAfflatusActivity notes = Robolectric.buildActivity(YinyueAfflatusActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        run(300);
        assertTrue(!notes.isFinishing());
        AllMusic track = YinyueAllFragment.musicList.get(0);
        Bundle info = new Bundle();            // as the specials tab's row hands it on (SpecialItemActionListener)
        info.putString("yuid", artist);
        info.putString("mcid", track.getMcid());
        info.putString("uname", track.getSinger());
        Music music = new Music();
        music.setMcid(track.getMcid());
        music.setMcname(track.getMcname());
        music.setMcpath(track.getMcpath());
        music.setSinger(track.getSinger());
        MusicCommentActivity detail = Robolectric.buildActivity(MusicCommentActivity.class, new Intent().putExtra("info", info).putExtra("music", music)).setup().get();
        run(600);
        // The comment screen's musicId is read back and used for the server queries below.
        String mcid = detail.musicId;
        EditText input = detail.findViewById(R.id.include_comment_button_editbox);
        input.setText("好听");
        // The send action on the editor posts the comment; no button is pressed.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        run(800);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The comment is read back from the server through the app's own ActionService, and the
        // first entry must carry the posted text.
        assertEquals("好听", new ActionService(app()).getComments("1", "20", mcid, "5", app()).get(0).getTxt());
        detail.findViewById(R.id.include_comment_button_zan).performClick();
        run(500);
        // A non-empty support status shows the like reached the server.
        assertTrue(new CommentApi(app()).getSupportStatus("5", mcid).length() > 0);
        String url = "http://audio.site.example/" + YinyueAllFragment.musicList.get(0).getMcpath();
        // The stored file must hold all 20 * 1024 = 20480 bytes that were uploaded.
        assertEquals(20 * 1024, new java.net.URL(url).openStream().readAllBytes().length);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(200000, 0));
        detail.findViewById(R.id.music_controll).performClick();
        run(300);
        // This is the comment screen's own mediaPlayer, not the one in PlayerService.
        assertTrue(detail.mediaPlayer.isPlaying());
    }

    @Test
    public void aFanCollectsATrackOnce() throws Exception {
        newUser();
        ListView lv = all(open());
        // The same row is collected twice; the second attempt gets a different toast than the
        // first.
        row(lv, 1).findViewById(R.id.iv_hide_share).performClick();
        run(500);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        row(lv, 1).findViewById(R.id.iv_hide_share).performClick();
        run(500);
        assertEquals("收藏失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOwnerDeletesATrack() throws Exception {
        YinyueActivity page = open();
        row(all(page), 0).findViewById(R.id.relative_music_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(800);
        // The server list must hold only the other song, and the page's static list must have
        // shrunk to match.
        java.util.List<AllMusic> left = new MusicController(app()).getMusicList(artist, 1, 10);
        assertEquals(1, left.size());
        assertEquals("第一首", left.get(0).getMcname());
        assertEquals(1, YinyueAllFragment.musicList.size());
    }

    @Test
    public void playingATrackSavesItsFile() throws Exception {
        newUser();
        YinyueActivity page = open();
        tap(page, player, 0);
        // Playing stores the track under the external storage folder 1A, named by its mcid. The
        // loop waits up to 30 rounds of 100 ms for it to reach 20480 bytes.
        java.io.File saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "1A/" + YinyueAllFragment.musicList.get(0).getMcid() + ".mp3");
        for (int i = 0; i < 30 && saved.length() < 20 * 1024; i++) run(100);
        assertEquals(20 * 1024, saved.length());
    }

    /** A call pauses the playing track, so play during the call resumes it; a playback error is broadcast to the music tabs. */
    @Test
    public void aCallPausesTheTrackSoPlayResumesItAndAPlaybackErrorIsBroadcast() throws Exception {
        newUser();
        tap(open(), player, 0);
        shadowOf(PlayerService.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);   // as a device: start() after stop() is an error
        // Setting the call state to ringing notifies the service's phone listener, which pauses
        // the track.
        shadowOf((TelephonyManager) player.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "");
        assertTrue(!PlayerService.mediaPlayer.isPlaying());
        ((PlayerService.PlayerBinder) player.onBind(null)).togglePlayPause();       // play pressed during the call
        assertTrue("play during the call resumes the track", PlayerService.mediaPlayer.isPlaying());
        // The error listener is invoked directly, and then every broadcast sent so far is scanned
        // for the player action with the error type.
        shadowOf(PlayerService.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        boolean told = false;
        for (Intent i : shadowOf(app()).getBroadcastIntents())
            told |= PlayerService.ACTION_PLAYER.equals(i.getAction()) && PlayerService.ACTION_ERROR.equals(i.getStringExtra("breadcast_type"));
        assertTrue("the playback error is broadcast as ACTION_PLAYER/ACTION_ERROR", told);
    }

    /** After low memory the player still plays; once destroyed, a call no longer reaches it. */
    @Test
    public void lowMemoryKeepsThePlayerAndADestroyedPlayerIgnoresCalls() throws Exception {
        newUser();
        YinyueActivity page = open();
        tap(page, player, 0);
        // After onLowMemory, tapping a different row must still start playback.
        player.onLowMemory();
        tap(page, player, 1);
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        TelephonyManager phone = (TelephonyManager) player.getSystemService(Context.TELEPHONY_SERVICE);
        player.onDestroy();                                              // as Android does after stopSelf
        // The service is already destroyed, so a ringing call must not reach it; the test passes
        // if nothing throws.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "");
    }

    /** Offline, play on a list nothing was played from does not crash; removing the current last track falls back to the one before. */
    @Test
    public void offlinePlayOnANewListAndRemovingTheCurrentLastTrack() throws Exception {
        // No page is opened here; the binder is driven directly with a hand-built list.
        PlayerService.PlayerBinder control = (PlayerService.PlayerBinder) player.onBind(null);
        // network(-1) sets no network type, so playback that needs the network shows the offline
        // toast.
        network(-1);
        java.util.List<com.lordaria.client.domain.Music> list = new java.util.ArrayList<>();
        for (String name : new String[] {"第一首", "第二首"}) {
            com.lordaria.client.domain.Music m = new com.lordaria.client.domain.Music();
            // The ids come from the list size before each add, giving mc0 and mc1 with matching
            // URLs.
            m.setMcid("mc" + list.size());
            m.setName(name);
            m.setMusic_intent_path("http://audio.site.example/" + m.getMcid() + ".mp3");
            list.add(m);
        }
        control.setMusicList(list);
        control.togglePlayPause();                                       // nothing played yet
        assertEquals("当前网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        // Index 1 is the last track; removing it while current must move the current track to the
        // one before, index 0.
        control.playIndex(1);
        control.removeMusic("mc1");
        assertEquals("第一首", control.getCurrentName());
    }
}
