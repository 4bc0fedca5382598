/*
 * Tests DynamicDetailActivity opened with the "info" bundles that other screens hand on, against a
 * stub server and bound services. A video is commented on with the Enter key, liked, and passed to
 * the reward screen. A song is uploaded through the upload service and then shown and played in
 * the detail's music view. A home-page video tab, whose page 2 fails while the server is down,
 * must ask for page 2 again once the server is back.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.MediaTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.lordaria.client.adapter.HomePagerAdapter;
import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.ActionService;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.api.MusicController;
import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.bean.Music;
import com.lordaria.client.service.NewPlayerService;
import com.lordaria.client.service.PlayerService;
import com.lordaria.client.service.UploadFileService;
import com.lordaria.yiaclient.activity.music.UploadSongTest;
import com.lordaria.yiaclient.fragement.VideoNewsFragment;
import com.yia.yiayule.R;
import stubserver.StubServer;

import java.io.File;

/** A video's detail (DynamicDetailActivity with DynamicDetailPresenter): comment, like, open the reward screen. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {
    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    @Test
    public void commentLikeAndRewardAVideo() throws Exception {
        String owner = newUser();
        // The upload name becomes the detail's head description checked below.
        UploadedVideoTest.uploadVideo("街舞", 100);
        String vid = UploadedVideoTest.openList(owner).videos.get(0).getVid();
        // A second user becomes the viewer, so the comment and like come from someone other than
        // the owner.
        newUser();
        bind(NewPlayerService.class);
        // Type 15 with zero counts, plus the video's id and owner, is all the detail needs to load
        // the video.
        Bundle info = new Bundle();                     // as the home page's video tab hands it on (VideoNewsFragment)
        info.putInt("type", 15);
        info.putInt("cmnums", 0);
        info.putInt("zannums", 0);
        info.putString("vid", vid);
        info.putString("yuid", owner);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, new Intent().putExtra("info", info)).setup().get();
        run(1000);
        assertEquals("街舞", ((TextView) detail.findViewById(R.id.textview_head_describe)).getText().toString());

        EditText input = detail.findViewById(R.id.edittext_dynamic_response);
        input.setText("厉害");
        // Only ACTION_DOWN of Enter is dispatched, and it sends the comment.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        run(800);
        assertEquals("厉害", new ActionService(app()).getComments("1", "20", vid, "15", app()).get(0).getTxt());
        detail.findViewById(R.id.lienarlayout_detail_support).performClick();
        run(600);
        // A non-empty like status under kind "15" shows the like was stored.
        assertTrue(new CommentApi(app()).getSupportStatus("15", vid).length() > 0);

        detail.findViewById(R.id.imageview_dynamic_givemoney).performClick();
        Intent reward = shadowOf(detail).getNextStartedActivity();
        assertEquals(DashangActivity.class.getName(), reward.getComponent().getClassName());
        // The reward screen must receive the video's id as pid.
        assertEquals(vid, reward.getStringExtra("pid"));
    }

    @Test
    public void enterSendsTheCommentOnce() throws Exception {
        String owner = newUser();
        String mcid = uploadedSong(owner, file("g.mp3", 1024, 3), "小调").getMcid();
        EditText input = songDetail(owner, mcid).findViewById(R.id.edittext_dynamic_response);
        input.setText("好听");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Both Enter events are dispatched, yet exactly one comment must be stored, so only one of
        // the two events may send.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        run(800);
        assertEquals(1, new ActionService(app()).getComments("1", "20", mcid, "5", app()).size());
    }

    /** Sends file as the logged-in owner's song name through the upload service, with the player bound; the song as listed. */
    static AllMusic uploadedSong(String owner, File file, String name) throws Exception {
        bind(UploadFileService.class);
        network(ConnectivityManager.TYPE_WIFI);
        UploadSongTest.sendSong(file, name);
        uploadsDone();
        bind(NewPlayerService.class);
        // The first item of the owner's first page of ten is taken as the song just uploaded.
        return new MusicController(app()).getMusicList(owner, 1, 10).get(0);
    }

    /** The detail of owner's song mcid, opened as a comment's target hands it on (CommentTargetClickListener). */
    static DynamicDetailActivity songDetail(String owner, String mcid) throws Exception {
        // Only the song's id is set on the Music bean; the detail loads the rest with type 5.
        Music music = new Music();
        music.setPid(mcid);
        Bundle info = new Bundle();
        info.putInt("type", 5);
        info.putString("yuid", owner);
        info.putSerializable("music", music);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, new Intent().putExtra("info", info)).setup().get();
        run(1000);
        return detail;
    }

    @Test
    public void aMusicCommentsTargetShowsTheSong() throws Exception {
        String owner = newUser();
        DynamicDetailActivity detail = songDetail(owner, uploadedSong(owner, file("d.mp3", 1024, 3), "夜曲").getMcid());
        // The music view's second child is a group whose first child shows the song's name.
        ViewGroup song = (ViewGroup) detail.musicView.getChildAt(1);
        assertEquals("夜曲", ((TextView) song.getChildAt(0)).getText().toString());
    }

    @Test
    public void aSongsPlayButtonPlaysItsFile() throws Exception {
        String owner = newUser();
        AllMusic song = uploadedSong(owner, file("e.mp3", 1024, 4), "晨曲");
        // Registers a duration of 200000 ms for the song's path. That is 200 s, which displays as
        // 03:20.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getMcpath()), new ShadowMediaPlayer.MediaInfo(200000, 0));
        DynamicDetailActivity detail = songDetail(owner, song.getMcid());
        detail.musicView.getChildAt(2).performClick();          // the play button
        run(500);
        // The time text sits in the second child of the name group's third child. After play, it
        // must end with the total of 03:20.
        TextView time = (TextView) ((ViewGroup) ((ViewGroup) detail.musicView.getChildAt(1)).getChildAt(2)).getChildAt(1);
        assertTrue(time.getText().toString(), time.getText().toString().endsWith("/03:20"));
    }

    @Test
    public void aVideoPageThatFailedToLoadIsAskedForAgain() throws Exception {
        String artist = AccountApiTest.certifiedArtist(app(), "13755550001", "secret5");
        logIn("13755550001");
        bind(NewPlayerService.class);                   // for the trends tab
        ViewPager tabs = HomePageTest.open(artist).fragment.getView().findViewById(R.id.viewpager_dynamic_content);
        bind(PlayerService.class);                      // for the music tab beside the videos
        // Index 3 of the home pager is the video tab; its fragment is taken from the adapter at
        // the same index.
        tabs.setCurrentItem(3);                         // 视频
        run(800);
        VideoNewsFragment videos = (VideoNewsFragment) ((HomePagerAdapter) tabs.getAdapter()).getFragment(3);
        // With the server stopped, the page-2 load gets no answer.
        StubServer.stop();
        videos.onLoadMore();                            // page 2 fails: no answer
        run(800);
        StubServer.start();                             // a fresh server, with an empty log
        videos.onLoadMore();
        run(800);
        // The restarted server's log must show a getupvid request for page 2, so the failed page
        // was not skipped in favour of page 3.
        assertTrue(StubServer.log().toString(), StubServer.log().stream().anyMatch(l -> l.startsWith("/Video/getupvid") && l.contains("\"page\":2")));
    }
}
