/*
 * Exercises the artist and institution lists reached from the home tab, against a StubServer
 * started once for the class. Each test seeds accounts with HomeBrowseTest helpers, builds the
 * home fragment and triggers a home entry. open then turns the started intent into an
 * ArtistListActivity and returns its first fragment. The static helpers drive the list's filter
 * bar: tapCategory picks from the home grid, and shanghai works through the fragment's own fields.
 * area and onScreen go through visible views only, so they also check that what a user would tap
 * or read is actually shown.
 */
package com.lordaria.yiaclient.activity.artist;

import static com.lordaria.yiaclient.fragement.HomeBrowseTest.artist;
import static com.lordaria.yiaclient.fragement.HomeBrowseTest.home;
import static com.lordaria.yiaclient.fragement.HomeBrowseTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lordaria.client.bean.YiAHomeActorAndCompanyBean;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.fragement.HomeBrowseTest;
import com.lordaria.yiaclient.fragement.NewHomeFragment;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Artists and teaching institutions by category and area, reached from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class ArtistListTest {

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /**
     * Takes the next intent the home activity started, checks it targets ArtistListActivity, and
     * builds that activity. It waits run(1500) for the list to load before returning the first
     * fragment of its manager. Call it right after the home tap, or a different queued intent may
     * be taken.
     */
    static ArtistListFragment open(NewHomeFragment home) throws Exception {
        Intent i = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(ArtistListActivity.class.getName(), i.getComponent().getClassName());
        ArtistListActivity a = Robolectric.buildActivity(ArtistListActivity.class, i).setup().get();
        run(1500);
        return (ArtistListFragment) a.getSupportFragmentManager().getFragments().get(0);
    }

    /** Taps the home category grid's item i on its first page (模特 歌手 ...). */
    static void tapCategory(NewHomeFragment home, int i) {
        // The category pager's pages are read as its children; child 0 is used only if it holds
        // the eight-item grid, otherwise child 1 is taken as the first page.
        android.view.ViewGroup pages = home.getView().findViewById(R.id.newhome_viewpager);
        GridView grid = (GridView) pages.getChildAt(0);
        if (grid.getCount() != 8) grid = (GridView) pages.getChildAt(1);
        // A freshly inflated item view stands in for the tapped cell; position and id are both i.
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
    }

    /**
     * Reads the name of the adapter's i-th item, which must be a YiAHomeActorAndCompanyBean or the
     * cast fails.
     */
    static String name(ArtistListFragment f, int i) { return ((YiAHomeActorAndCompanyBean) f.listAdapter.items.get(i)).getAsname(); }

    /** Filters the list by 区域: 上海, 黄浦区. */
    static void shanghai(ArtistListFragment list) throws Exception {
        // Opens the area filter through the fragment's own method and searches its cities list for
        // 上海. The same index sh selects the district list, so cities and districts must line up by
        // position. A missing name runs the search past the list end and fails with an index
        // error.
        list.selectFilter(2);
        ListView provinces = list.getView().findViewById(R.id.artistlist_fragment_listview1), cities = list.getView().findViewById(R.id.artistlist_fragment_listview2);
        int sh = 0;
        while (!"上海".equals(list.cities.get(sh).getCityname())) sh++;
        // The province click comes first so the district list belongs to that province before 黄浦区
        // is clicked; run(800) lets the filtered reload arrive.
        provinces.performItemClick(null, sh, sh);
        int hp = 0;
        while (!"黄浦区".equals(list.districts.get(sh).get(hp).getCityname())) hp++;
        cities.performItemClick(null, hp, hp);
        run(800);
    }

    /** Taps the 区域 tab on the filter bar, then province and city in the drop-down, as a user does (only what shows). */
    static void area(ArtistListFragment list, String province, String city) throws Exception {
        // Finds the filter tab whose DropBoxItem tag has id 2 and asserts it is shown before
        // clicking, so a hidden tab fails the test instead of being clicked.
        for (int i = 0; i < list.dropBoxView.getChildCount(); i++) {
            android.view.View tab = list.dropBoxView.getChildAt(i);
            if (((com.lordaria.client.views.dropbox.DropBoxItem) tab.getTag()).getId() == 2) {            // 区域 (then the area's name)
                assertTrue(tab.isShown());
                tab.performClick();
                break;
            }
        }
        run(300);
        // Province list first, then city list, since the second depends on the first. Each must be
        // on screen, and the row is found by matching CityInfoBean names in the adapter; a missing
        // name ends in an index error.
        for (int id : new int[]{R.id.artistlist_fragment_listview1, R.id.artistlist_fragment_listview2}) {
            ListView rows = list.getView().findViewById(id);
            assertTrue(rows.isShown());
            int p = 0;
            while (!(id == R.id.artistlist_fragment_listview1 ? province : city).equals(((com.lordaria.client.bean.CityInfoBean) rows.getAdapter().getItem(p)).getCityname())) p++;
            rows.performItemClick(null, p, p);
        }
        run(800);
    }

    /** The names of the artist rows laid out inside the window. */
    static java.util.List<String> onScreen(ArtistListFragment list) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        // Walks only the rows the ListView has laid out. Child i maps to adapter position
        // getFirstVisiblePosition() + i, and items that are not artist beans, such as headers, are
        // skipped.
        for (int i = 0; i < list.xListView.getChildCount(); i++) {
            android.view.View row = list.xListView.getChildAt(i);
            // A row counts only if getGlobalVisibleRect reports part of it inside the window and
            // isShown holds; its name is the text of its second child view.
            if (list.xListView.getItemAtPosition(list.xListView.getFirstVisiblePosition() + i) instanceof YiAHomeActorAndCompanyBean && row.getGlobalVisibleRect(new android.graphics.Rect()) && row.isShown())
                names.add(((android.widget.TextView) ((android.view.ViewGroup) row).getChildAt(1)).getText().toString());
        }
        return names;
    }

    /**
     * Two hosts are seeded, the second with an extra pair of area codes. Both show, newest first,
     * and an area pick narrows the list to one. A second pick in a row replaces the first rather
     * than adding to it, so 北京 brings back only 京主持. For institutions, the area tab's label
     * follows the last pick.
     */
    @Test
    public void hostsShowOnScreenAndTwoAreaPicksInARowNarrowThem() throws Exception {
        artist("13577776001", "2", "31", "京主持");
        artist("13577776002", "2", "32", "沪主持", "2", "201");
        NewHomeFragment home = home();
        tapCategory(home, 6);   // 主持人
        ArtistListFragment hosts = open(home);
        assertEquals(java.util.Arrays.asList("沪主持", "京主持"), onScreen(hosts));
        area(hosts, "上海", "黄浦区");
        assertEquals(java.util.Arrays.asList("沪主持"), onScreen(hosts));
        area(hosts, "北京", "东城区");
        assertEquals(java.util.Arrays.asList("京主持"), onScreen(hosts));
        home.getView().findViewById(R.id.newhome_training_institution_layout).performClick();   // 教学机构(更多)
        ArtistListFragment schools = open(home);
        area(schools, "上海", "黄浦区");
        area(schools, "北京", "朝阳区");
        android.widget.TextView tab = schools.dropBoxView.getChildAt(1).findViewById(R.id.dropbox_item_name);   // 类别, 区域
        assertTrue(tab.isShown());
        assertEquals("朝阳区", tab.getText().toString());
    }

    /**
     * Of three seeded accounts only the two in the singer category appear, newest first. The
     * 上海/黄浦区 filter keeps the one seeded with area codes, and tapping it opens its home page with
     * the uid that artist() returned.
     */
    @Test
    public void singersByCategoryThenByArea() throws Exception {
        artist("13577771001", "1", "11", "京歌");
        String shanghai = artist("13577771002", "1", "12", "沪歌", "2", "201");
        artist("13577771003", "71", "41", "王老师");
        NewHomeFragment home = home();
        tapCategory(home, 1);   // 歌手
        ArtistListFragment list = open(home);
        assertEquals(2, list.listAdapter.items.size());
        assertEquals("沪歌", name(list, 0));
        assertEquals("京歌", name(list, 1));
        shanghai(list);
        assertEquals(1, list.listAdapter.items.size());
        assertEquals("沪歌", name(list, 0));
        // The first data row sits after the list's header views, so its position equals the header
        // count.
        int first = list.xListView.getHeaderViewsCount();
        list.xListView.performItemClick(null, first, first);
        Intent page = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(shanghai, page.getStringExtra("yuid"));
    }

    /**
     * The first tab of the opened list is labelled with the category tapped on home, position 0
     * here.
     */
    @Test
    public void theCategoryGridOpensTheCategoryOfThatName() throws Exception {
        artist("13577774001", "71", "42", "舞蹈李老师");                                   // (home() waits for the teacher row)
        NewHomeFragment home = home();
        tapCategory(home, 0);   // 模特
        ArtistListFragment list = open(home);
        assertEquals("模特", ((android.widget.TextView) list.dropBoxView.getChildAt(0).findViewById(R.id.dropbox_item_name)).getText().toString());
    }

    /**
     * A user certified as an institution with form fields citya and cityb is found by the 上海/黄浦区
     * filter. Its id, read from AppConfig.uid after the upload, must be the only teacher left.
     */
    @Test
    public void aSchoolIsFoundInTheAreaItWasCertifiedIn() throws Exception {
        HomeBrowseTest.user("13577775001");
        java.util.Map<String, Object> form = new java.util.HashMap<String, Object>();   // as EnterpriseCertificationFragment sends it
        form.put("orgname", "沪上艺校");
        form.put("citya", "2");
        form.put("cityb", "201");
        java.io.File png = new java.io.File(HomeBrowseTest.ctx.getCacheDir(), "l.png");
        // A blank 40 by 20 bitmap compressed as PNG serves as the licence image the upload needs.
        android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(png));
        // The upload must answer "2", or the test stops before the list is opened.
        assertEquals("2", new com.lordaria.client.api.LabelService(HomeBrowseTest.ctx).uploadCertification(form, png));
        String school = com.lordaria.client.common.AppConfig.uid;
        NewHomeFragment home = home();
        home.getView().findViewById(R.id.newhome_training_institution_layout).performClick();   // 教学机构(更多)
        ArtistListFragment schools = open(home);
        shanghai(schools);
        assertEquals(1, schools.teachers.size());
        assertEquals(school, schools.teachers.get(0).getU_id());
    }

    /** Without a network the categories never arrive: the 分类 tab opens an empty list. */
    @Test
    public void withoutNetworkTheCategoryTabOpensEmpty() throws Exception {
        artist("13577777001", "7", "21", "无网舞");
        NewHomeFragment home = home();
        tapCategory(home, 1);   // 歌手
        // Network info is cleared after the home tap but before the list opens, so the list starts
        // without a connection.
        shadowOf((android.net.ConnectivityManager) home.getActivity().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ArtistListFragment list = open(home);
        list.dropBoxView.getChildAt(0).performClick();                                    // 分类
        run(300);
        // The category list is expected on screen yet with no rows.
        ListView rows = list.getView().findViewById(R.id.artistlist_fragment_listview3);
        assertTrue(rows.isShown());
        assertEquals(0, rows.getAdapter().getCount());
    }

    /** A sub-category picked under 分类 is still the marked row when 分类 opens again after 性别. */
    @Test
    public void thePickedSubCategoryStaysMarked() throws Exception {
        artist("13577778001", "7", "21", "标记舞");
        NewHomeFragment home = home();
        tapCategory(home, 1);   // 歌手
        ArtistListFragment list = open(home);
        ListView rows = list.getView().findViewById(R.id.artistlist_fragment_listview3);
        // Opens 分类 and picks row 2, then opens and closes 性别 with two clicks before reopening 分类.
        // Row 2's mark must be visible and row 0's gone.
        list.dropBoxView.getChildAt(0).performClick();                                    // 分类
        run(300);
        rows.performItemClick(null, 2, 2);
        run(800);
        list.dropBoxView.getChildAt(2).performClick();                                    // 性别
        run(300);
        list.dropBoxView.getChildAt(2).performClick();
        list.dropBoxView.getChildAt(0).performClick();                                    // 分类 again
        run(300);
        assertEquals(android.view.View.VISIBLE, rows.getAdapter().getView(2, null, rows).findViewById(R.id.show_listview_item1_selected).getVisibility());
        assertEquals(android.view.View.GONE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.show_listview_item1_selected).getVisibility());
    }

    /**
     * One artist and two job postings are seeded. AppConfig.uid is read after the second job, so
     * company is that poster's id, expected first of the two institutions.
     */
    @Test
    public void moreArtistsAndTeachingInstitutions() throws Exception {
        artist("13577772001", "1", "11", "粤歌");
        HomeBrowseTest.job("13577772002", "年会歌手");
        HomeBrowseTest.job("13577772003", "婚礼主持");
        String company = com.lordaria.client.common.AppConfig.uid;
        NewHomeFragment home = home();
        home.getView().findViewById(R.id.newhome_artist_layout).performClick();           // 星聘艺人(更多)
        ArtistListFragment artists = open(home);
        assertEquals("粤歌", name(artists, 0));                                          // newest first
        home.getView().findViewById(R.id.newhome_training_institution_layout).performClick();   // 教学机构(更多)
        ArtistListFragment schools = open(home);
        assertEquals(2, schools.teachers.size());
        assertEquals(company, schools.teachers.get(0).getU_id());
    }

    /**
     * The video zone also opens in ArtistListActivity, with a VideoListFragment as its first
     * fragment. The first video's text names its owner, and tapping grid position 0 starts
     * DynamicDetailActivity with that owner's uid in the info bundle.
     */
    @Test
    public void theVideoZoneOpensAVideo() throws Exception {
        String uid = artist("13577773001", "1", "11", "影影");
        NewHomeFragment home = home();
        home.getView().findViewById(R.id.newhome_video_layout).performClick();             // 视频专区
        Intent i = shadowOf(home.getActivity()).getNextStartedActivity();
        ArtistListActivity a = Robolectric.buildActivity(ArtistListActivity.class, i).setup().get();
        run(1500);
        VideoListFragment zone = (VideoListFragment) a.getSupportFragmentManager().getFragments().get(0);
        assertEquals("影影的视频", zone.videoList.get(0).getVinfos());
        ((com.handmark.pulltorefresh.library.PullToRefreshGridView) zone.getView().findViewById(R.id.video_list_gridview)).getRefreshableView().performItemClick(null, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(com.lordaria.yiaclient.activity.DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(uid, detail.getBundleExtra("info").getString("yuid"));
    }

    /** A finger drags the video zone up from its end: the next page is asked for, the first is not appended again. */
    @Test
    public void aPullFromTheEndOfTheVideoZoneAsksForTheNextPage() throws Exception {
        artist("13577773002", "1", "11", "片片");
        NewHomeFragment home = home();
        home.getView().findViewById(R.id.newhome_video_layout).performClick();
        ArtistListActivity a = Robolectric.buildActivity(ArtistListActivity.class, shadowOf(home.getActivity()).getNextStartedActivity()).setup().get();
        run(1500);
        VideoListFragment zone = (VideoListFragment) a.getSupportFragmentManager().getFragments().get(0);
        // Row count before the pull; it must be unchanged afterwards, so a page that repeats the
        // first is not appended.
        int shown = zone.videoList.size();
        com.handmark.pulltorefresh.library.PullToRefreshGridView grid = zone.getView().findViewById(R.id.video_list_gridview);
        grid.getRefreshableView().setSelection(shown - 1);  // scrolled to the end
        run(200);
        // Twenty-one events go out for y = 400, 380, ... 0: one ACTION_DOWN at 400 and twenty
        // moves, each event time 10 ms after the last (t += 10 inside the call). An ACTION_UP
        // follows.
        long t = android.os.SystemClock.uptimeMillis();
        for (int y = 400; y >= 0; y -= 20)                  // a finger drags the grid up from its end, and lets go
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, y == 400 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 0, 0));
        run(1000);
        assertEquals("rows after the pull", shown, zone.videoList.size());
        // The stub log must hold a /Video/getupvid request whose body names page 2; the whole log
        // is the failure message.
        assertTrue(StubServer.log().toString(), StubServer.log().stream().anyMatch(l -> l.startsWith("/Video/getupvid") && l.contains("\"page\":2")));
    }
}
