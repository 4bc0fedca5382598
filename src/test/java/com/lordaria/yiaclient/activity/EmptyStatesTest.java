/*
 * Runs one account with nothing created yet through the home page, its fourth tab, the notice
 * centre and the star search, and checks that each screen shows its empty state. StubServer is
 * started once for the class and stopped after it, so every screen in the single test reads the
 * same server state.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.SearchAndMusicTest.search;
import static com.lordaria.yiaclient.fragement.HomeBrowseTest.run;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lordaria.yiaclient.fragement.HomeBrowseTest;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** What the screens show while nobody has created anything yet, and for a search without a match. */
@RunWith(RobolectricTestRunner.class)
public class EmptyStatesTest {

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    @Test
    public void emptyListsAndASearchWithoutMatch() throws Exception {
        // The checks that follow rely on this user's sections coming back empty from the stub
        // server.
        HomeBrowseTest.user("13533331001");
        ClientHomeActivity home = (ClientHomeActivity) HomeBrowseTest.home().getActivity();
        // the home page marks its load failed when a section comes back empty: the 网络异常 bar
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_network_layout).getVisibility());
        // The fourth bottom tab is the one whose empty image, no_dynamic_img, is checked once the
        // click's load has had time to run.
        home.findViewById(R.id.bottom_home_tab_4).performClick();
        run(1500);
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_dynamic_img).getVisibility());      // no posts
        NotifycenterActivity notices = Robolectric.buildActivity(NotifycenterActivity.class, new Intent()).setup().get();
        run(800);
        assertEquals(View.VISIBLE, notices.noDataLayout.getVisibility());
        // The search screen is built directly from an empty intent, so it carries no extras into
        // the query.
        SearchStarActivity s = Robolectric.buildActivity(SearchStarActivity.class, new Intent()).setup().get();
        run(800);
        // The query is chosen to match no star, so the result list's adapter is expected to hold
        // zero rows rather than stale or default entries.
        search(s, "无此人");
        assertEquals(0, ((ListView) s.findViewById(R.id.stars_listview)).getAdapter().getCount());
    }
}
