/*
 * Tests an artist's home page. Before each test a fresh certified artist and a fan are created
 * with phone numbers drawn from the counter n, and the fan is logged in. The tests check the
 * header and the five tabs, following and unfollowing as reported by ActorApi's isfw, the module
 * circle and the older page with module buttons, and that two artists' music tabs keep separate
 * lists. open builds a page for a yuid and gives it time to load. shown and musicTab read from the
 * page's fragment.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.PrivateMessageTest.logIn;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.ActorApi;
import com.lordaria.yiaclient.MediaTests;
import com.lordaria.yiaclient.activity.music.UploadSongTest;
import com.lordaria.yiaclient.fragement.NewYinyueFragment;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** An artist's home page: header, tabs, follow and unfollow; the owner's and a visitor's controls. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    static int n;
    String artist, fan, artistPhone, fanPhone;

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /** A certified artist (singer) and a fan; the fan is logged in. */
    @Before
    public void artistAndFan() throws Exception {
        Context ctx = PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
        // Both numbers use the same n, and the post-increment happens only on the second line.
        // With n = 0 the phones are 13744441000 and 13744441001, and n becomes 1, so the next pair
        // is 13744441002 and 13744441003.
        artistPhone = "1374444" + (1000 + 2 * n);
        fanPhone = "1374444" + (1001 + 2 * n++);
        artist = AccountApiTest.certifiedArtist(ctx, artistPhone, "secret8");
        fan = AccountApiTest.registerUser(ctx, fanPhone, "secret8");
        logIn(fanPhone, "secret8");
    }

    static HomePageActivity open(String yuid) throws Exception {
        HomePageActivity a = Robolectric.buildActivity(HomePageActivity.class, new Intent().putExtra("yuid", yuid)).setup().get();
        run(1000);
        return a;
    }

    /**
     * Returns the visibility of a view looked up inside the page fragment's view, not the
     * activity's.
     */
    static int shown(HomePageActivity a, int id) { return a.fragment.getView().findViewById(id).getVisibility(); }

    @Test
    public void viewAnArtistsPageFollowAndUnfollow() throws Exception {
        HomePageActivity page = open(artist);
        View v = page.fragment.getView();
        assertEquals(page.userInfo.getAsname(), ((TextView) v.findViewById(R.id.tv_name)).getText().toString());
        // The count check pins the pager at five pages. musicTab depends on the fifth one, at
        // index 4.
        assertEquals(5, ((android.support.v4.view.ViewPager) v.findViewById(R.id.viewpager_dynamic_content)).getAdapter().getCount());          // 资料 动态 照片 视频 音乐
        assertEquals(View.VISIBLE, shown(page, R.id.rl_icon_anim_right));
        // The right icon follows. Once the follow has gone through, the left icon is shown, and
        // the server reports isfw "1".
        v.findViewById(R.id.rl_icon_anim_right).performClick();
        run(2600);
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, shown(page, R.id.rl_icon_anim_left));
        assertEquals("1", new ActorApi(page).fetchUserInfo(artist).getIsfw());

        // Unfollowing has to be confirmed through the dialog's positive button before isfw returns
        // to "0".
        v.findViewById(R.id.rl_icon_anim_left).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(2600);
        assertEquals(View.VISIBLE, shown(page, R.id.rl_icon_anim_right));
        assertEquals("0", new ActorApi(page).fetchUserInfo(artist).getIsfw());
    }

    @Test
    public void theModuleCircleAndTheOlderPageWithModuleButtons() throws Exception {
        HomePageActivity page = open(artist);
        assertTrue(page.findViewById(R.id.btn_guanwang).isShown());
        page.findViewById(R.id.btn_guanwang).performClick();
        Intent i = shadowOf(page).getNextStartedActivity();
        NewGuanwangActivity circle = Robolectric.buildActivity(NewGuanwangActivity.class, i).setup().get();
        run(400);
        android.view.ViewGroup arc = circle.findViewById(R.id.arc_container);
        assertTrue(arc.getChildCount() > 0);
        // The first item on the circle is labelled with the name of the first module in the page's
        // actorBean.
        assertEquals(page.actorBean.getModules().get(0).getName(), ((TextView) arc.getChildAt(0).findViewById(R.id.tv_item)).getText().toString());
        arc.getChildAt(0).findViewById(R.id.btn_item).performClick();
        assertEquals(artist, shadowOf(circle).getNextStartedActivity().getStringExtra("yuid"));

        ActorHomeActivity old = Robolectric.buildActivity(ActorHomeActivity.class, new Intent().putExtra("yuid", artist)).setup().get();
        run(1500);
        // The older page shows its subscriber count in the button text, which starts at 0 for a
        // new artist.
        assertEquals("订阅（0）", old.subscribeButton.getText().toString());
        old.subscribeButton.performClick();
        run(800);
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", new ActorApi(old).fetchUserInfo(artist).getIsfw());
        // onModuleClick is called directly. The started intent has to carry the artist's id as
        // yuid.
        old.onModuleClick(0);
        Intent module = shadowOf(old).getNextStartedActivity();
        assertEquals(artist, module.getStringExtra("yuid"));
    }

    /** Shows the page's music tab (the fifth) and returns its fragment. */
    static NewYinyueFragment musicTab(HomePageActivity page) throws Exception {
        // Index 4 is the fifth page, the music tab. Its fragment is fetched through
        // HomePagerAdapter after the page has had time to load.
        android.support.v4.view.ViewPager pager = page.fragment.getView().findViewById(R.id.viewpager_dynamic_content);
        pager.setCurrentItem(4);
        run(1000);
        return (NewYinyueFragment) ((com.lordaria.client.adapter.HomePagerAdapter) pager.getAdapter()).getFragment(4);
    }

    @Test
    public void twoArtistsMusicTabsEachListTheirOwnTracks() throws Exception {
        // The 1374445 prefix keeps the second artist apart from the pairs that @Before makes with
        // 1374444.
        String otherPhone = "1374445" + (1000 + n), other = AccountApiTest.certifiedArtist(PrivateMessageTest.CTX, otherPhone, "secret8");
        // The upload service is bound and the network set to Wi-Fi before any song is sent.
        MediaTests.bind(com.lordaria.client.service.UploadFileService.class);
        MediaTests.network(android.net.ConnectivityManager.TYPE_WIFI);
        String[][] songs = {{artistPhone, "甲之歌"}, {otherPhone, "乙之歌"}};
        // Each artist logs in and uploads his own song. uploadsDone is called before the next
        // artist logs in.
        for (String[] s : songs) {
            logIn(s[0], "secret8");
            UploadSongTest.sendSong(MediaTests.file(s[0] + ".mp3", 20 * 1024, 1), s[1]);
            MediaTests.uploadsDone();
        }
        shadowOf(MediaTests.app()).setComponentNameAndServiceForBindService(null, null);   // the home page's player: no binder, as in the other cases
        Intent player = new Intent(MediaTests.app(), com.lordaria.client.service.PlayerService.class);      // the music tab's
        // The music tab's PlayerService intent is bound to the binder that a built PlayerService
        // returns from onBind.
        shadowOf(MediaTests.app()).setComponentNameAndServiceForBindServiceForIntent(player, player.getComponent(),
                Robolectric.buildService(com.lordaria.client.service.PlayerService.class).create().get().onBind(player));
        logIn(fanPhone, "secret8");
        // The first page's fragment is kept while the second page is opened. Its list is then
        // checked, to prove the two tabs do not share one list.
        NewYinyueFragment first = musicTab(open(artist));
        assertEquals("乙之歌", musicTab(open(other)).musicList.get(0).getMcname());
        assertEquals(1, first.musicList.size());                 // the list the first page's rows are drawn from
        assertEquals("甲之歌", first.musicList.get(0).getMcname());
    }
}
