/*
 * Drives an artist's MV page and video page end to end against the stub server. The fixture
 * creates an artist, and the operator's addmedia route fills that artist's pages from the seed.
 * Each test then builds the activities with Robolectric, follows the intents that clicks start,
 * and fetches the played pages over HTTP. Results are checked in three places: on screen, through
 * DbHelper/ActionService reads, and on the toast. The server is started once for the class, so
 * every test creates its own users.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.MediaTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.lordaria.client.api.ActionService;
import com.lordaria.client.api.DbHelper;
import com.lordaria.client.bean.VideoBean;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** The operator's MVs and film/TV/variety/other videos on an artist's pages: list, play, comment. */
@RunWith(RobolectricTestRunner.class)
public class ArtistMvVideoTest {
    /**
     * One stub server serves the whole class; the tests share it, so each needs fresh users to
     * avoid seeing another test's data.
     */
    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /** A new artist whose pages the operator fills with the seed's MVs and videos. */
    static String artistWithMedia() throws Exception {
        // The artist is created first, so the seed media are attached to this user's id.
        String artist = newUser();
        addMedia(artist);
        return artist;
    }

    /** The operator's route that gives the artist the seed's media (and an album of the artist's songs). */
    static void addMedia(String artist) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/Apps/addmedia").openConnection();
        c.setDoOutput(true);
        // The body is a plain form field with no URL encoding, so the uid must be URL-safe as
        // produced. The stream is closed before the response is read, which completes the request.
        try (OutputStream o = c.getOutputStream()) { o.write(("uid=" + artist).getBytes()); }
        // Any answer lacking "ret":2 fails the fixture here, before a page is opened on empty
        // data.
        assertTrue(new String(c.getInputStream().readAllBytes()).contains("\"ret\":2"));
    }

    /**
     * Reads the whole body as UTF-8, since the pages are searched for Chinese titles.
     */
    static String fetch(String url) throws Exception { return new String(new URL(url).openStream().readAllBytes(), "UTF-8"); }

    static void release(View button) {
        // Sends a bare ACTION_UP at (0,0) with no ACTION_DOWN before it. The tests drive the send
        // buttons with this event instead of performClick.
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void theMvTabListsAnMvThatPlaysAndTakesAComment() throws Exception {
        String artist = artistWithMedia();
        // Creating a second user after the artist makes that user the viewer. The owner test below
        // skips this step and stays the artist.
        newUser();
        bind(com.lordaria.client.service.PlayerService.class);
        YinyueActivity page = Robolectric.buildActivity(YinyueActivity.class, new Intent().putExtra("yuid", artist)).setup().get();
        // Lets the page's loads finish before the count is read. The seed gives this artist two
        // MVs, so tv_mvnum must read "2".
        run(1000);
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_mvnum)).getText().toString());
        page.findViewById(R.id.rl_mv).performClick();
        ListView lv = page.findViewById(R.id.xlv_mv);
        // The adapter position just past the header views is the first data row. One row holds two
        // MVs, one on the left and one on the right.
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("城市之光", ((TextView) row.findViewById(R.id.tv_mvleft_name)).getText().toString());
        assertEquals("夏夜晚风", ((TextView) row.findViewById(R.id.tv_mvright_name)).getText().toString());
        row.findViewById(R.id.iv_cover_left).performClick();
        // The MV detail page is built from the intent that the left cover's click started, so it
        // opens the first MV.
        YinyueMVCommentActivity mv = Robolectric.buildActivity(YinyueMVCommentActivity.class, parceled(shadowOf(page).getNextStartedActivity())).setup().get();
        run(600);
        String mvid = mv.mvBean.getMvid();

        mv.playButton.performClick();                               // plays the MV's page in the landscape player
        Intent play = shadowOf(mv).getNextStartedActivity();
        WebViewActivityLandscape player = Robolectric.buildActivity(WebViewActivityLandscape.class, play).setup().get();
        String url = play.getStringExtra("PLAY_URL");
        // The landscape player's WebView must have loaded exactly the PLAY_URL extra it was given.
        assertEquals(url, shadowOf((WebView) player.findViewById(R.id.wv_play)).getLastLoadedUrl());
        String html = fetch(url);
        assertTrue(html, html.contains("城市之光"));
        // Greedy matching keeps only the last src="..." value in the page. If nothing matches, the
        // whole HTML is left as is and the fetch below fails.
        String video = html.replaceAll("(?s).*src=\"([^\"]+)\".*", "$1");
        assertEquals("placeholder video 2", fetch(video));
        run(300);
        // The first MV in the stored list must show one play after the single play above.
        assertEquals("1", new DbHelper(app()).getMvs(artist, 1, 12).get(0).getPlaynums());   // the play is counted

        mv.findViewById(R.id.weibo_detail_title_pinglun_image).performClick();
        mv.commentEditBox.setText("画面真美");
        release(mv.sendButton);
        run(800);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The comment must be readable from the server under the MV's id and the same kind code.
        // The MV's stored comment count must rise from none to "1".
        assertEquals("画面真美", new ActionService(app()).getComments("1", "20", mvid, "4", app()).get(0).getTxt());
        assertEquals("1", new DbHelper(app()).getMvs(artist, 1, 12).get(0).getCmnums());
    }

    /**
     * The list view is looked up only after the tab is clicked and the wait, so the tab's own list
     * is returned.
     */
    static ListView tab(VideoActivity page, int tab, int list) throws Exception {
        page.findViewById(tab).performClick();
        run(800);
        return page.findViewById(list);
    }

    /**
     * Reads the bean through getItem, offset past the header views, so no row view is inflated.
     */
    static String name(ListView lv, int i) { return ((VideoBean) lv.getAdapter().getItem(lv.getHeaderViewsCount() + i)).getVname(); }

    @Test
    public void theVideoTabsListTheirVideosAndADetailTakesAComment() throws Exception {
        String artist = artistWithMedia();
        newUser();
        VideoActivity page = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("yuid", artist)).setup().get();
        run(1000);
        // All four category tabs must be shown for an artist whose seed has videos of each kind.
        for (int t : new int[]{R.id.tab_movie, R.id.tab_tv, R.id.tab_variety, R.id.tab_other}) assertEquals(View.VISIBLE, page.findViewById(t).getVisibility());
        assertEquals("海港往事", name(tab(page, R.id.tab_tv, R.id.tv_list), 0));
        assertEquals("欢乐周末", name(tab(page, R.id.tab_variety, R.id.xlv_video_variety), 0));
        assertEquals("排练日记", name(tab(page, R.id.tab_other, R.id.xlv_video_other), 0));
        // The movie tab is opened last, so its list is the one on screen when the first film is
        // clicked.
        ListView films = tab(page, R.id.tab_movie, R.id.movie_list);
        assertEquals("归途", name(films, 0));
        assertEquals("远山", name(films, 1));

        int at = films.getHeaderViewsCount();
        // Clicks the first film ("归途"), using the same header-adjusted position for the view, the
        // position and the id.
        films.performItemClick(films.getAdapter().getView(at, null, films), at, films.getAdapter().getItemId(at));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, parceled(shadowOf(page).getNextStartedActivity())).setup().get();
        run(600);
        String vid = detail.video.getVid();
        String url = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        // The detail's WebView URL must start with the film route followed by the detail's vid.
        assertTrue(url, url.startsWith("http://apps.example/Video/film/id/" + vid));
        String html = fetch(url);
        assertTrue(html, html.contains("春运路上的故事"));
        assertEquals("placeholder video 4", fetch(html.replaceAll("(?s).*src=\"([^\"]+)\".*", "$1")));

        detail.voiceButton.performClick();
        detail.commentEditBox.setText("很感人");
        release(detail.sendButton);
        run(800);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("很感人", new ActionService(app()).getComments("1", "20", vid, "11", app()).get(0).getTxt());
        // Besides the server copy, the detail's own comment list must hold exactly the one new
        // comment.
        assertEquals(1, detail.comments.size());
    }

    @Test
    public void theOwnerOpeningHisFilmFromHisCommentCentreMayDeleteIt() throws Exception {
        String artist = artistWithMedia();                                  // logged in as the artist
        VideoActivity page = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("yuid", artist)).setup().get();
        run(1000);
        ListView films = tab(page, R.id.tab_movie, R.id.movie_list);
        String vid = ((VideoBean) films.getAdapter().getItem(films.getHeaderViewsCount())).getVid();
        // as ActorCentreCommentActivity.openVideoDetail opens a film (md 11)
        Intent open = new Intent(app(), VideoDetailActivity.class).putExtra("mtype", "1").putExtra("vid", vid)
                .putExtra("yuid", artist).putExtra("md", "11");
        // The detail is opened directly with the extras a comment-centre link would carry, not
        // through the list click.
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        run(600);
        // With the artist logged in and these extras, the delete row must be visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_delete).getVisibility());
    }
}
