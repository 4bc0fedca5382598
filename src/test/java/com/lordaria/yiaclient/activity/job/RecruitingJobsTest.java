/*
 * Drives the recruiting screens under Robolectric against StubServer, which runs for the whole
 * class. Before each test a fresh company and a fresh artist are registered and certified, and the
 * session is left as the artist. Most jobs are posted through JobApi by postJob, which switches
 * the session to the company and back; publishAJob instead fills the publishing screen by hand.
 * Screens are chained by reading the intent the last activity started (next), or, for screens that
 * return a result, by building the target, acting on it and feeding its result back (forResult).
 * logIn rewrites the shared AppConfig session and the stored uid, so each test must log in as
 * whichever side the next screen or API call expects.
 */
package com.lordaria.yiaclient.activity.job;

import static com.lordaria.yiaclient.activity.LoginActivityTest.until;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.api.LabelService;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.AnnouncementListActivity;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.lordaria.yiaclient.activity.map.ChooseAddressActivity;
import com.lordaria.yiaclient.activity.personalpage.announcement.AnnouncementActivity;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Recruiting: a company's jobs browsed and applied for by an artist; publishing; my jobs and their applicants. */
@RunWith(RobolectricTestRunner.class)
public class RecruitingJobsTest {
    static Context ctx;
    static int n;
    /**
     * The uids of the two accounts made for the current test, and the phones used to log each of
     * them in again.
     */
    String company, artist, companyPhone, artistPhone;

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }


    /** Logs phone in through the app's own classes and sets the session as the login screen does. */
    static String logIn(String phone) throws Exception {
        // The uid is set first, because both the stored preference and the profile fetch below
        // read AppConfig.uid.
        AppConfig.uid = new UserEngine(ctx).login(phone, "secret8", "");
        // commit writes synchronously, so a screen built right afterwards already finds this uid
        // in the lordaria preferences.
        ctx.getSharedPreferences("lordaria", Context.MODE_PRIVATE).edit().putString("uid", AppConfig.uid).commit();
        AppConfig.isLogin = true;
        // The profile is fetched for the new uid and replaces the previous account's profile in
        // the shared config.
        AppConfig.userInfo = new ActorApi(ctx).fetchUserInfo(AppConfig.uid);
        return AppConfig.uid;
    }

    /**
     * Writes a 40×20 ARGB PNG named p.png into the cache and returns it; every call overwrites the
     * same file.
     */
    static File png() throws Exception {
        File f = new File(ctx.getCacheDir(), "p.png");
        android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
        return f;
    }

    /** A new company (certified) and a new artist (certified, singer in Beijing); the artist is logged in. */
    @Before
    public void companyAndArtist() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // Two numbers per test from the counter: the first test gets suffixes 1000 and 1001, then
        // n is 1, so the next test gets 1002 and 1003.
        companyPhone = "1363333" + (1000 + 2 * n);
        artistPhone = "1363333" + (1001 + 2 * n++);
        // The company is registered first, then certified with a form that holds only a company
        // name plus the generated picture; setup fails unless the upload returns "2".
        company = AccountApiTest.registerUser(ctx, companyPhone, "secret8");
        Map<String, Object> form = new HashMap<String, Object>();
        form.put("comp_name", "星光演艺");
        assertEquals("2", new LabelService(ctx).uploadCertification(form, png()));
        artist = AccountApiTest.certifiedArtist(ctx, artistPhone, "secret8");
        // Every test starts as the artist, and tests that need the company call
        // logIn(companyPhone) themselves.
        logIn(artistPhone);
    }

    /** The company publishes a job through the app's API (the screens are tested in publishAJob). */
    String postJob(String name) throws Exception { return postJob(name, "11"); }

    /**
     * Posts as the company and switches back, so callers are still the artist afterwards. The date
     * is five days ahead (5 × 86,400,000 ms) in yyyy-MM-dd form, and the returned id must not be
     * null.
     */
    String postJob(String name, String category) throws Exception {
        logIn(companyPhone);
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 5 * 86400000L));
        // The pay figures 500 and 800 posted here are what browseJobsOpenOneAndApply expects to
        // see as 薪酬：500元 on the card.
        String id = new JobApi(ctx).saveJob(null, name, day, "1", category, "2", "500", "800", "1", "101", "歌手两名", "1", "39.9", "116.4");
        assertNotNull(id);
        logIn(artistPhone);
        return id;
    }

    /**
     * Checks that the most recent start from the given activity was for cls, then builds cls from
     * that very intent so its extras arrive, and calls run(800) before returning it.
     * getNextStartedActivity removes the intent it returns, so two calls look at two different
     * starts; if nothing was started, the null intent ends the test with a NullPointerException.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        run(800);
        return a;
    }

    /**
     * Throws ClassCastException when the view is not a TextView, and NullPointerException when the
     * screen has no view with that id.
     */
    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    @Test
    public void browseJobsOpenOneAndApply() throws Exception {
        String jobid = postJob("年会歌手");
        AnnouncementListActivity list = Robolectric.buildActivity(AnnouncementListActivity.class, new Intent()).setup().get();
        run(1000);
        // The list screen's first fragment is the recruiting home, and its jobs, adapter and list
        // view are read directly.
        RecruitingHomeFragment home = (RecruitingHomeFragment) list.getSupportFragmentManager().getFragments().get(0);
        // Only the job posted above is expected, so position 0 is that job.
        assertEquals(1, home.jobs.size());
        // A fresh row with no view to reuse, as the list would build for its first item.
        View row = home.adapter.getView(0, null, home.listView);
        assertEquals("年会歌手", ((TextView) row.findViewById(R.id.recruiting_home_item_textview_name)).getText().toString());
        // The card shows the lower of the two posted pay figures, 500 out of 500–800.
        assertEquals("薪酬：500元", ((TextView) row.findViewById(R.id.recruiting_home_item_textview_price)).getText().toString());
        row.performClick();
        RecruitingDetailActivity detail = next(list, RecruitingDetailActivity.class);
        assertEquals(jobid, detail.jobId);
        assertEquals("年会歌手", text(detail, R.id.activity_recruiting_detail_textview_position));
        // Before applying, the button reads 报名; after a successful sign-up it reads 已报名 and a
        // toast confirms it.
        assertEquals("报名", text(detail, R.id.activity_recruiting_detail_button_baoming));
        detail.findViewById(R.id.activity_recruiting_detail_button_baoming).performClick();
        run(800);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已报名", text(detail, R.id.activity_recruiting_detail_button_baoming));
        // The sign-up is checked on the server too: the job read back through JobApi has an
        // applicant count of "1".
        assertEquals("1", new JobApi(ctx).fetchJob(jobid).getBaonums());
    }

    /** Starts the screen the activity asked a result of, lets do act on it, and hands its result back. */
    static void forResult(Activity from, java.util.function.Consumer<Activity> act) throws Exception {
        // Takes the pending request, which also removes it from the shadow's queue, and builds the
        // target from its class name with the same intent.
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        Activity to = Robolectric.buildActivity(Class.forName(r.intent.getComponent().getClassName()).asSubclass(Activity.class), r.intent).setup().get();
        run(800);
        // act must bring the target to its result, usually by finishing it, because its result
        // code and intent are read right after.
        act.accept(to);
        // Hands the result back as if the target had returned, using the original request intent
        // so that from's onActivityResult sees its own request.
        shadowOf(from).receiveResult(r.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        run(200);
    }

    @Test
    public void publishAJob() throws Exception {
        // Publishing is done as the company.
        logIn(companyPhone);
        AnnouncementActivity a = Robolectric.buildActivity(AnnouncementActivity.class, new Intent()).setup().get();
        run(800);
        ((TextView) a.findViewById(R.id.activity_send_recruiting_edittext_title)).setText("春节晚会歌手");
        ((TextView) a.findViewById(R.id.activity_send_recruiting_edittext_count)).setText("3");
        ((TextView) a.findViewById(R.id.activity_send_recruiting_edittext_pricemix)).setText("600");
        // The date field opens a DatePickerDialog, which is set to five days from now and
        // confirmed; Calendar months count from 0, as updateDate expects, so the month passes
        // straight through.
        a.findViewById(R.id.activity_send_recruiting_linearlayout_date).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DATE, 5);
        date.getDatePicker().updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        date.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE).performClick();
        // The cover picker is a list; the loop builds rows from the top until one holds an image
        // view and taps that row, so the loop runs past the end if no row has one.
        a.findViewById(R.id.activity_send_recruiting_textview_fengmian).performClick();
        forResult(a, c -> { android.widget.ListView l = c.findViewById(R.id.xlv); int i = 0; View v;
            while ((v = l.getAdapter().getView(i, null, l)).findViewById(R.id.imageview) == null) i++;
            l.performItemClick(v, i, i); });
        // The category dialog is confirmed with whatever it has preselected.
        a.findViewById(R.id.activity_send_recruiting_linearlayout_fenlei).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        a.findViewById(R.id.activity_send_recruiting_linearlayout_address).performClick();   // the map screen: a place found by its words, picked, 确定
        // The map screen is driven by hand rather than through forResult, because its search
        // results and map position come asynchronously and need until waits between the steps.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ChooseAddressActivity map = Robolectric.buildActivity(ChooseAddressActivity.class, pick).setup().get();
        map.findViewById(R.id.view_search).performClick();
        ((TextView) map.findViewById(R.id.et_suggestion)).setText("朝阳 剧场");
        android.widget.ListView places = map.findViewById(R.id.lv_suggestions);
        until(() -> places.getAdapter() != null);
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        until(() -> text(map, R.id.tv_address).equals("朝阳剧场"));   // the place at the map's centre
        map.findViewById(R.id.rl_upload).performClick();
        // The result is read only after the map screen is finishing, so the code and intent are
        // the ones it set on confirm.
        until(map::isFinishing);
        shadowOf(a).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("朝阳剧场", text(a, R.id.activity_send_recruiting_textview_address));
        a.findViewById(R.id.activity_send_recruiting_linearlayout_detail).performClick();
        // The description screen returns both the text and a photo taken with the camera.
        forResult(a, d -> {
            ((TextView) d.findViewById(R.id.edittext)).setText("需要流行歌手三名，演出两小时");
            // Storage is marked mounted before the camera option is tapped.
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            ((android.widget.GridView) d.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);   // "+": take a photo
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
            // The camera's reply, a 64×48 Bitmap under "data", is delivered to the request the
            // popup has just started.
            shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)));
            // The title-bar button returns the description to the publishing screen.
            d.findViewById(R.id.new_title_function).performClick();
        });
        assertEquals("需要流行歌手三名，演出两小时", text(a, R.id.activity_send_recruiting_textview_detail_text));
        // The same title-bar button on the publishing screen sends the job; the success screen
        // then links to the company's own job list.
        a.findViewById(R.id.new_title_function).performClick();
        run(1500);
        SendRecruitingSuccessActivity done = next(a, SendRecruitingSuccessActivity.class);
        done.findViewById(R.id.activity_send_recruiting_success_button_list).performClick();
        SendRecruitingListActivity mine = next(done, SendRecruitingListActivity.class);
        View row = mine.adapter.getView(0, null, mine.listView);
        // textsOf joins every text in the row, so the title is found wherever the layout puts it;
        // the row's toString is the failure message.
        assertTrue(row.toString(), textsOf(row).contains("春节晚会歌手"));
        logIn(artistPhone);
        // Back as the artist, the first entry on page 1 (20 per page) of the public list is taken
        // to be the job just published.
        com.lordaria.client.bean.JobOpportunityBean job = new JobApi(ctx).fetchJobList(null, null, null, null, "1", "20", null, null, null).get(0);
        // Both the minimum pay that was typed and the city and district of the picked place must
        // have reached the server.
        assertEquals("600", job.getPay_min());
        assertEquals("北京 朝阳区", job.getCitys());
        RecruitingDetailActivity d = Robolectric.buildActivity(RecruitingDetailActivity.class, new Intent().putExtra("jobid", job.getJobid())).setup().get();
        run(800);
        assertEquals(1, ((android.view.ViewGroup) d.findViewById(R.id.activity_recruiting_detail_linearlayout)).getChildCount());   // the photo
    }

    @Test
    public void aRefusedCategoryFetchIsShownOnThePublishingScreen() throws Exception {
        // Still the artist from @Before; only the stored token is spoiled.
        android.content.SharedPreferences sp = ctx.getSharedPreferences("lordaria", Context.MODE_PRIVATE);
        sp.edit().putString("token", "stale").commit();   // the signature no longer matches: the server refuses (ret 5, 221)
        AnnouncementActivity a = Robolectric.buildActivity(AnnouncementActivity.class, new Intent()).setup().get();
        run(800);
        // The refusal is shown as a toast, and the screen must stay open rather than close.
        assertEquals("身份认证失效，请重新登录或退出应用重新进入", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void aCompanyOpensPublishingFromTheMemberCentre() throws Exception {
        logIn(companyPhone);
        // The extra makes the home screen open on the member centre.
        ClientHomeActivity home = Robolectric.buildActivity(ClientHomeActivity.class, new Intent().putExtra("show_fragment", "PersonalCenterFragment")).setup().get();
        run(800);
        android.widget.GridView grid = home.findViewById(R.id.gridview_person_module);
        int i = 0;
        while (!"发布通告".equals(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.textview_personal_iconName)).getText().toString())) i++;
        grid.performItemClick(null, i, grid.getAdapter().getItemId(i));
        // Only that the publishing screen was started is checked.
        next(home, AnnouncementActivity.class);
    }

    @Test
    public void aJobsCardOpensTheGroupOfThePublishersJobsAndThenItsDetail() throws Exception {
        postJob("新年晚会");
        // Both jobs come from the same company; only the second one's id is kept, to check which
        // detail opens.
        String tapped = postJob("元宵晚会");
        AnnouncementListActivity list = Robolectric.buildActivity(AnnouncementListActivity.class, new Intent()).setup().get();
        run(1000);
        RecruitingHomeFragment home = (RecruitingHomeFragment) list.getSupportFragmentManager().getFragments().get(0);
        // The newest card, at position 0, is tapped.
        home.adapter.getView(0, null, home.listView).performClick();   // the card of 元宵晚会, whose publisher has another open job
        RecruitingGroupActivity g = next(list, RecruitingGroupActivity.class);
        assertEquals("元宵晚会", text(g, R.id.activity_recruiting_group_textview_position));
        android.view.ViewGroup jobs = g.findViewById(R.id.activity_recruiting_group_linearlayout);
        // The group list's whole text is the two names, the tapped job first and then the older
        // one, so these cards show no other texts.
        assertEquals("元宵晚会|新年晚会|", textsOf(jobs));
        // The detail opens from the card's image, not from the card itself.
        jobs.getChildAt(0).findViewById(R.id.recruiting_home_item_imageview).performClick();
        assertEquals(tapped, next(g, RecruitingDetailActivity.class).jobId);
    }

    @Test
    public void jobsIAppliedForOpenTheirDetail() throws Exception {
        String jobid = postJob("商场开业演出");
        // The artist applies through the API rather than the detail screen, so this test covers
        // only the list of jobs applied for.
        assertTrue(new JobApi(ctx).signUpJob(jobid, "1"));
        ApplyActivity mine = Robolectric.buildActivity(ApplyActivity.class, new Intent()).setup().get();
        run(1000);
        assertEquals(1, mine.jobs.size());
        View row = mine.adapter.getView(0, null, mine.listView);
        assertEquals("商场开业演出", ((TextView) row.findViewById(R.id.recruiting_home_item_textview_name)).getText().toString());
        row.performClick();
        RecruitingDetailActivity d = next(mine, RecruitingDetailActivity.class);
        // The detail opened from this list already shows the job as applied for.
        assertEquals("已报名", text(d, R.id.activity_recruiting_detail_button_baoming));
    }

    @Test
    public void aJobStillBeingEditedOpensItsDraft() throws Exception {
        logIn(companyPhone);
        // Saved with a dotted date, an empty top pay and a null where postJob passes "1"; such a
        // job is expected to stay a draft.
        String day = new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date(System.currentTimeMillis() + 5 * 86400000L));
        assertNotNull(new JobApi(ctx).saveJob(null, "草稿通告", day, "1", "11", "2", "500", "", "1", "101", "未完成", null, "39.9", "116.4"));
        // Built while the company is logged in, so it lists the company's own jobs.
        SendRecruitingListActivity mine = Robolectric.buildActivity(SendRecruitingListActivity.class, new Intent()).setup().get();
        run(800);
        View row = mine.adapter.getView(0, null, mine.listView);
        // The row must begin with the name and show 编辑中 somewhere; the joined texts are the
        // failure message.
        assertTrue(textsOf(row), textsOf(row).startsWith("草稿通告|") && textsOf(row).contains("编辑中"));
        row.performClick();
        // A draft opens the editing detail screen instead of the public detail.
        SendRecruitingDetailActivity2 draft = next(mine, SendRecruitingDetailActivity2.class);
        assertEquals("草稿通告", text(draft, R.id.activity_recruiting_detail_textview_name));
        logIn(artistPhone);
        // fetchJobList may return null when there are no open jobs, and the assertion counts that
        // as passing.
        java.util.List<com.lordaria.client.bean.JobOpportunityBean> open = new JobApi(ctx).fetchJobList(null, null, null, null, "1", "20", null, null, null);
        assertTrue(open == null || open.stream().noneMatch(j -> j.getJob_name().equals("草稿通告")));   // not published: nobody else sees it
    }

    /**
     * Joins the fragment's current job names, each followed by "|": jobs A then B give "A|B|", and
     * no jobs give an empty string.
     */
    static String names(RecruitingHomeFragment home) {
        StringBuilder b = new StringBuilder();
        for (com.lordaria.client.bean.JobOpportunityBean j : home.jobs) b.append(j.getJob_name()).append("|");
        return b.toString();
    }

    @Test
    public void nearbyJobsFollowTheCategoryFilterAndAJobIsShared() throws Exception {
        postJob("街舞快闪", "21");
        // Two jobs in different categories, "21" and "11"; the fragment starts with yitype "7",
        // under which only the first is expected.
        String folk = postJob("民谣专场", "11");
        // The fragment is set up by hand with the from value, a yitype and a latitude and
        // longitude as its arguments.
        RecruitingHomeFragment home = new RecruitingHomeFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("from", 10001);
        args.putString("yitype", "7");
        args.putString("lat", "39.9");
        args.putString("longt", "116.4");
        home.setArguments(args);
        // A bare FragmentActivity hosts it in its content view, and executePendingTransactions
        // attaches it at once so that run(1000) sees it load.
        android.support.v4.app.FragmentActivity nearby = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        nearby.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commit();
        nearby.getSupportFragmentManager().executePendingTransactions();
        run(1000);
        assertEquals("街舞快闪|", names(home));
        // Changing the category is an event on the default EventBus carrying a NearByRequestParam
        // with the new yitype.
        com.lordaria.client.bean.NearByRequestParam singers = new com.lordaria.client.bean.NearByRequestParam();
        singers.setYitype("1");
        de.greenrobot.event.EventBus.getDefault().post(singers);   // the nearby screen's category picker
        run(1000);
        // After the switch to yitype "1", the "11" job is listed and the dance job is gone.
        assertTrue(names(home), names(home).contains("民谣专场|") && !names(home).contains("街舞"));
        RecruitingDetailActivity d = Robolectric.buildActivity(RecruitingDetailActivity.class, new Intent().putExtra("jobid", folk)).setup().get();
        run(800);
        // The share button must bring up the share panel over the detail.
        d.findViewById(R.id.title_bt_share).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.my_share_dialog_relativelayout_share).getVisibility());
    }

    @Test
    public void applyingToAJobWhoseDetailDidNotComeLeavesTheScreenOpen() throws Exception {
        RecruitingDetailActivity d = Robolectric.buildActivity(RecruitingDetailActivity.class, new Intent().putExtra("jobid", "9999")).setup().get();   // a job no longer there
        run(800);
        // With no detail loaded, tapping apply must leave the button reading 报名 rather than 已报名.
        d.findViewById(R.id.activity_recruiting_detail_button_baoming).performClick();
        assertEquals("报名", text(d, R.id.activity_recruiting_detail_button_baoming));
    }

    @Test
    public void aRecycledJobCardWithoutAPlaceShowsNoDistance() throws Exception {
        logIn(companyPhone);
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 5 * 86400000L));
        // A job is saved with a null latitude and longitude, then a job with a place is posted;
        // the newer one is expected first.
        assertNotNull(new JobApi(ctx).saveJob(null, "无地点通告", day, "1", "11", "2", "500", "800", "1", "101", "歌手两名", "1", null, null));
        postJob("有地点通告");
        // A current position near the posted place lets the first card show its distance; it is
        // cleared in finally because AppConfig is shared by every later test.
        AppConfig.currentLocation = new com.tencent.mapsdk.raster.model.LatLng(39.91, 116.41);
        try {
            AnnouncementListActivity list = Robolectric.buildActivity(AnnouncementListActivity.class, new Intent()).setup().get();
            run(1000);
            RecruitingHomeFragment home = (RecruitingHomeFragment) list.getSupportFragmentManager().getFragments().get(0);
            assertTrue(names(home), names(home).startsWith("有地点通告|无地点通告|"));
            View row = home.adapter.getView(0, null, home.listView);
            assertEquals(View.VISIBLE, row.findViewById(R.id.ll_tongao_distance).getVisibility());
            row = home.adapter.getView(1, row, home.listView);   // the card scrolled off is reused for the next job
            // The reused view must hide its distance again rather than keep the one shown for the
            // previous card.
            assertEquals(View.GONE, row.findViewById(R.id.ll_tongao_distance).getVisibility());
        } finally {
            AppConfig.currentLocation = null;
        }
    }

    @Test
    public void loadingMoreOfMyJobsWhileOfflineSkipsNoPage() throws Exception {
        // 21 jobs, one more than a page of 20. postJob leaves the artist logged in, so the company
        // logs in again before its list opens.
        for (int i = 1; i <= 21; i++) postJob("通告" + i);
        logIn(companyPhone);
        SendRecruitingListActivity mine = Robolectric.buildActivity(SendRecruitingListActivity.class, new Intent()).setup().get();
        run(800);
        // At first only one page of 20 is loaded.
        assertEquals(20, mine.jobs.size());
        com.lordaria.yiaclient.MediaTests.network(-1);
        mine.onLoadMore();   // pulled up while offline: nothing is sent
        com.lordaria.yiaclient.MediaTests.network(android.net.ConnectivityManager.TYPE_WIFI);
        // If the offline call had moved the page counter on, this call would ask for the page
        // after the second and the list would stay at 20.
        mine.onLoadMore();
        run(800);
        assertEquals(21, mine.jobs.size());
    }

    /** All texts of a row, joined by "|". */
    static String textsOf(View v) {
        // A TextView, including subclasses such as Button, yields its text and a "|", even when
        // the text is empty.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        // A ViewGroup yields its children's texts in order, depth first, and any other view yields
        // nothing; a layout with "A" and a nested "B" gives "A|B|".
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(textsOf(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
