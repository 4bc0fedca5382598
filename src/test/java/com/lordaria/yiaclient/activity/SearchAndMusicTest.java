/*
 * Robolectric tests that drive the home tab's search and music screens against StubServer, which
 * is started once for the class and stopped after it. Each test first seeds one or more artists
 * with the shared artist helper, then opens a screen and reads the adapter behind its list. One
 * test checks the search result and the singer category, one checks that a pull-down refresh
 * leaves no duplicates, and one checks the recommended music list. The tests share the server's
 * data, so every test uses its own phone numbers and names.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.NewsTest.next;
import static com.lordaria.yiaclient.fragement.HomeBrowseTest.artist;
import static com.lordaria.yiaclient.fragement.HomeBrowseTest.home;
import static com.lordaria.yiaclient.fragement.HomeBrowseTest.run;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lordaria.yiaclient.fragement.NewHomeFragment;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** From the home tab: search stars by name and list them by category; the recommended music list. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndMusicTest {

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /**
     * Reads the name of the first row by casting the adapter's item to StarBean. It fails with a
     * cast or index error if the list is empty or holds another bean type.
     */
    static String firstName(ListView list) {
        return ((com.lordaria.client.bean.StarBean) list.getAdapter().getItem(0)).getAsname();
    }

    /**
     * Types the query into the search box and sends an Enter key-down, which is the only trigger
     * this helper uses. It then gives the request 800 ms through run before the caller reads the
     * results.
     */
    static void search(SearchStarActivity s, String name) throws Exception {
        EditText edit = s.findViewById(R.id.edit_search);
        edit.setText(name);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        run(800);
    }

    @Test
    public void searchStarsByNameAndListThemByCategory() throws Exception {
        // The two artists differ in their second argument ("1" and "2"). Later the singer list is
        // expected to hold the first artist but not the second.
        artist("13599991001", "1", "11", "星星");
        artist("13599991002", "2", "31", "月月");
        NewHomeFragment home = home();
        home.getView().findViewById(R.id.newhome_search_btn).performClick();
        SearchStarActivity s = next(home.getActivity(), SearchStarActivity.class);
        // The query "星" matches "星星" but not "月月", so exactly one row is expected.
        search(s, "星");
        ListView found = s.findViewById(R.id.stars_listview);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("星星", firstName(found));
        s.findViewById(R.id.image1).performClick();                       // 歌手
        ShowAllSearchActivity singers = next(s, ShowAllSearchActivity.class);
        StringBuilder names = new StringBuilder();
        // The names are joined with spaces so that one contains check can test for one artist
        // being present and the other being absent.
        for (com.lordaria.client.bean.StarBean b : singers.stars) names.append(b.getAsname()).append(' ');
        assertEquals(true, names.toString().contains("星星") && !names.toString().contains("月月"));
    }

    @Test
    public void refreshingAStarCategoryListsEachStarOnce() throws Exception {
        artist("13599991003", "1", "11", "露露");
        // The singer list for category "1" is built directly from an Intent extra rather than
        // reached through the search screen.
        ShowAllSearchActivity singers = Robolectric.buildActivity(ShowAllSearchActivity.class, new Intent().putExtra("category", "1")).setup().get();
        run(800);
        // A pull-down refresh reloads the list. Counting the seeded name afterwards shows whether
        // the reload appended a second copy instead of replacing the rows.
        singers.onRefresh();                                                // pull down
        run(800);
        int n = 0;
        // Exactly one match is expected. A value of 2 would mean the refreshed page was added to
        // the earlier one.
        for (com.lordaria.client.bean.StarBean b : singers.stars) if ("露露".equals(b.getAsname())) n++;
        assertEquals(1, n);
    }

    @Test
    public void recommendedMusic() throws Exception {
        artist("13599992001", "1", "11", "阿乐");
        NewHomeFragment home = home();
        home.getView().findViewById(R.id.newhome_music_layout).performClick();    // 音乐(更多)
        RecommendMusicActivity music = next(home.getActivity(), RecommendMusicActivity.class);
        // The first recommended song is expected to be named after the artist seeded just before
        // it, so "阿乐" gives "阿乐之歌".
        assertEquals("阿乐之歌", ((com.lordaria.client.bean.HomeMusicInfo) music.musicAdapter.getItem(0)).getMcname());
    }
}
