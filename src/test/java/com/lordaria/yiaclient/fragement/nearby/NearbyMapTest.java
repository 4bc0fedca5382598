/*
 * Robolectric tests for NearbyFragment, the nearby tab of ClientHomeActivity, built on
 * HomeBrowseTest's helpers, shared ctx and run. at() fakes a GPS fix through the shadowed
 * LocationManager. artistAt() creates an artist with an avatar, sets that fix and opens the tab
 * once so the position is reported. A viewer then logs in, gets their own fix, and nearby() opens
 * the tab again to read the markers or the list. The fix must be set before nearby() is called,
 * because the fragment reads it when the tab opens.
 */
package com.lordaria.yiaclient.fragement.nearby;

import static com.lordaria.yiaclient.fragement.HomeBrowseTest.ctx;
import static com.lordaria.yiaclient.fragement.HomeBrowseTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lordaria.client.api.UserEngine;
import com.lordaria.client.bean.LocationinfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.job.RecruitingDetailActivity;
import com.lordaria.yiaclient.fragement.HomeBrowseTest;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** The nearby tab: artists and jobs around the position Android reports, on the map and in the list. */
@RunWith(RobolectricTestRunner.class)
public class NearbyMapTest {

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /** Android's location service reports lat/lng from GPS. */
    static void at(double lat, double lng) {
        // Both location permissions are granted to the application before the fix is set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // The fix is stamped with the current time.
        l.setTime(System.currentTimeMillis());
        // The provider must be enabled and hold a last known location.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** The nearby tab of a fresh home screen, after its first fix and map load. */
    static NearbyFragment nearby() throws Exception {
        // Set before the activity is built, because this test starts at the home screen without
        // passing through the splash.
        AppConfig.screenWidth = 480;        // as the splash screen measures it
        AppConfig.screenHeight = 800;
        ClientHomeActivity home = Robolectric.buildActivity(ClientHomeActivity.class, new Intent()).setup().get();
        // The third bottom tab shows the nearby fragment; 2500 ms covers the fix, the request and
        // the map load.
        home.findViewById(R.id.bottom_home_tab_2).performClick();
        run(2500);
        // Looked up by its tag; null if the tab was never added.
        return (NearbyFragment) home.getSupportFragmentManager().findFragmentByTag("NearbyFragment");
    }

    /** The map's markers that stand for a person or a job. */
    static List<View> markers(NearbyFragment f) {
        // Overlay children whose tag is not a LocationinfoBean are skipped.
        ViewGroup map = f.getView().findViewById(R.id.mapviewOverlay);
        List<View> out = new ArrayList<View>();
        for (int i = 0; i < map.getChildCount(); i++) if (map.getChildAt(i).getTag() instanceof LocationinfoBean) out.add(map.getChildAt(i));
        return out;
    }

    /** An artist (gender 1/2) with an avatar whose app reports lat/lng on opening the nearby tab. */
    static String artistAt(String phone, String gender, String name, double lat, double lng) throws Exception {
        // A singer in category "1"/"11", province "1" and city "101", with the given gender.
        String uid = HomeBrowseTest.artist(phone, "1", "11", name, "1", "101", gender);
        java.io.File png = new java.io.File(ctx.getCacheDir(), "a.png");
        android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(png));
        // The avatar upload must succeed before the artist reports a position.
        assertTrue(new UserEngine(ctx).uploadAvatar(png));
        at(lat, lng);
        nearby();
        return uid;
    }

    /**
     * Throws ClassCastException for a view that is not a marker.
     */
    static String uid(View marker) { return ((LocationinfoBean) marker.getTag()).getU_id(); }

    @Test
    public void artistsAndJobsNearbyOnTheMapWithFilters() throws Exception {
        // Both artists stand a few thousandths of a degree from the viewer's fix below, and the
        // job at 39.9, 116.4 is close as well.
        String artist = artistAt("13522221001", "1", "附近歌手", 39.9100, 116.4000);
        String dancer = artistAt("13522221004", "2", "附近舞者", 39.9080, 116.3980);
        // Leaves the company logged in, so the viewer is registered and logged in right after.
        String jobid = HomeBrowseTest.job("13522221002", "附近通告");    // published at 39.9, 116.4
        HomeBrowseTest.user("13522221003");
        at(39.9050, 116.4020);
        NearbyFragment f = nearby();
        List<View> people = markers(f);
        // In people mode only the two artists show; the job is not a person marker.
        assertEquals(2, people.size());
        // The marker order is not fixed, so the singer is found by uid.
        View singer = uid(people.get(0)).equals(artist) ? people.get(0) : people.get(1);
        singer.performClick();
        Intent page = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(artist, page.getStringExtra("yuid"));

        // Opens the gender filter; list position 2 keeps only gender "2", which is the dancer.
        f.getView().findViewById(R.id.fragment_client_home_actor_linearlayout_gender).performClick();
        ListView genders = f.getView().findViewById(R.id.listview_classifySex);
        genders.performItemClick(null, 2, 2);                              // 女
        run(1000);
        assertEquals(1, markers(f).size());
        assertEquals(dancer, uid(markers(f).get(0)));

        // Switches the map from people to jobs; exactly one job marker must remain.
        f.getView().findViewById(R.id.btn_nearby_tonggao).performClick();   // 通告
        run(1000);
        List<View> jobs = markers(f);
        assertEquals(1, jobs.size());
        jobs.get(0).performClick();
        Intent job = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(RecruitingDetailActivity.class.getName(), job.getComponent().getClassName());
        // The job marker passes the id that saveJob returned as "jobid".
        assertEquals(jobid, job.getStringExtra("jobid"));
    }

    @Test
    public void aVisitorSeesTheArtistsNearby() throws Exception {
        String artist = artistAt("13522223001", "1", "羊城歌手", 23.1300, 113.2600);
        // The logged-out state is uid "0" in both the prefs and AppConfig, with isLogin false and
        // no userInfo.
        ctx.getSharedPreferences("lordaria", Context.MODE_PRIVATE).edit().putString("uid", "0").commit();   // logged out
        AppConfig.isLogin = false;
        AppConfig.uid = "0";
        AppConfig.userInfo = null;
        at(23.1310, 113.2610);
        List<View> people = markers(nearby());
        assertEquals(1, people.size());
        assertEquals(artist, uid(people.get(0)));
    }

    @Test
    public void withLocationOffTheTabSaysSo() throws Exception {
        HomeBrowseTest.user("13522224001");
        // With location off in the manager, the tab must show its error panel instead of markers.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        assertEquals(View.VISIBLE, nearby().getView().findViewById(R.id.rl_location_error).getVisibility());     // 定位服务未开启
    }

    @Test
    public void theNearbyArtistListOpensAHomePage() throws Exception {
        String near = artistAt("13522222001", "1", "近处歌手", 31.2300, 121.4700);
        HomeBrowseTest.user("13522222002");
        at(31.2310, 121.4710);
        NearbyFragment f = nearby();
        // List mode puts NearbyActorFragment into nearby_fl_container of the tab's child fragment
        // manager.
        f.getView().findViewById(R.id.btn_nearby_list).performClick();          // 列表
        run(1500);
        NearbyActorFragment list = (NearbyActorFragment) f.getChildFragmentManager().findFragmentById(R.id.nearby_fl_container);
        assertEquals(near, list.actors.get(0).getU_id());                        // nearest first
        assertEquals("近处歌手", list.actors.get(0).getAsname());
        // Item positions count the header views, so the first actor row is at
        // getHeaderViewsCount().
        int first = list.listView.getHeaderViewsCount();
        list.listView.performItemClick(null, first, first);
        Intent page = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(near, page.getStringExtra("yuid"));
    }
}
