/*
 * Tests a company's own introduction tab on its home page: editing the contact phone, address,
 * location and introduction text, choosing a label, and loading its item and artist lists.
 * ownIntroduceTab registers a user and uploads a certification with a small PNG licence and the
 * given fields. It then logs in through HomeTabsTest and returns the introduction fragment from a
 * freshly built home page. Edit screens are built by hand from the for-result intents the tab
 * starts, and their results are fed back to the page. The tests check saved values after refresh,
 * the stored location kept when the wheel is skipped, and the network message when offline.
 */
package com.lordaria.yiaclient.fragement;

import com.lordaria.yiaclient.activity.PrivateMessageTest;
import static com.lordaria.yiaclient.activity.LoginActivityTest.click;
import static com.lordaria.yiaclient.activity.LoginActivityTest.type;
import static com.lordaria.yiaclient.activity.LoginActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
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
import com.lordaria.client.api.LabelService;
import com.lordaria.yiaclient.activity.ChooseLableActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.company.CompanyActorActivity;
import com.lordaria.yiaclient.activity.company.CompanyItemActivity;
import com.lordaria.yiaclient.activity.home.introduction.IntroductionEditActivity;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** A company's profile tab: the company edits its introduction and saves its labels; its items and artists load. */
@RunWith(RobolectricTestRunner.class)
public class CompanyIntroduceTest {

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /**
     * Depth-first search for the first view whose tag is a UserFenleiBean; the label views on the
     * label screen are found by that tag. Returns null when no view carries one.
     */
    static android.view.View firstLabel(android.view.View v) {
        if (v.getTag() instanceof com.lordaria.client.bean.UserFenleiBean) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View l = firstLabel(((android.view.ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /** A company certified with these fields, logged in, on its own home page's introduction tab. */
    static CompanyIntroduceFragment ownIntroduceTab(String phone, Map<String, Object> cert) throws Exception {
        // Also stores the context in HomeTabsTest.ctx, where the offline test reads it back.
        Context ctx = HomeTabsTest.ctx = RuntimeEnvironment.getApplication();
        String company = AccountApiTest.registerUser(ctx, phone, "secret8");
        File licence = new File(ctx.getCacheDir(), "l.png");
        // The licence image is a 40 by 20 PNG written to the cache directory.
        android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new FileOutputStream(licence));
        // The certification upload must return "2" before the tab is opened; cert supplies fields
        // such as compname, citya and cityb.
        assertEquals("2", new LabelService(ctx).uploadCertification(cert, licence));
        HomeTabsTest.logIn(phone, "secret8");

        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, new Intent().putExtra("yuid", company)).setup().get();
        // Lets the page's loading finish before its fragments are searched.
        PrivateMessageTest.run(1500);
        CompanyIntroduceFragment tab = null;
        // Scans all attached fragments and keeps the last CompanyIntroduceFragment; if none is
        // attached, null is returned.
        for (Object f : page.getSupportFragmentManager().getFragments()) if (f instanceof CompanyIntroduceFragment) tab = (CompanyIntroduceFragment) f;
        return tab;
    }

    @Test
    public void theCompanyEditsItsIntroductionAndLabels() throws Exception {
        Map<String, Object> cert = new HashMap<String, Object>();
        cert.put("compname", "星光演艺公司");
        CompanyIntroduceFragment tab = ownIntroduceTab("13755660001", cert);
        HomePageActivity page = (HomePageActivity) tab.getActivity();
        String company = page.getIntent().getStringExtra("yuid");
        tab.getView().findViewById(R.id.imageview_company_introduce).performClick();
        // The edit screen is started for a result; the request is kept so its result can be
        // delivered back to the page after saving.
        ShadowActivity.IntentForResult i = shadowOf(page).getNextStartedActivityForResult();
        IntroductionEditActivity edit = Robolectric.buildActivity(IntroductionEditActivity.class, i.intent).setup().get();
        PrivateMessageTest.run(1000);
        type(edit, R.id.introduction_contact_phone_content, "01088886666");
        type(edit, R.id.introduction_detailed_address, "建国路1号");
        type(edit, R.id.introduction_enterprise_introduction_content, "专业演艺经纪");
        click(edit, R.id.introduction_location_content);
        // Opening the location field shows a wheel dialog; confirming with bt_ok accepts what it
        // first shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        click(edit, R.id.new_title_function);
        // The save completes asynchronously, so the test waits until the edit screen finishes
        // before reading its toast and result.
        until(edit::isFinishing);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // Hands the edit screen's result code and intent back to the page by hand; that result
        // updates the introduction text on the tab without a refresh.
        shadowOf(page).receiveResult(i.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("专业演艺经纪", ((TextView) tab.getView().findViewById(R.id.textview_company_introduce)).getText().toString());
        // Phone and address are checked only after refresh reloads the company.
        tab.refresh();
        PrivateMessageTest.run(1000);
        assertEquals("01088886666", ((TextView) tab.getView().findViewById(R.id.textview_company_phone)).getText().toString());
        // The address shown begins with the chosen location, so only its ending is checked.
        assertTrue(((TextView) tab.getView().findViewById(R.id.textview_company_address)).getText().toString().endsWith("建国路1号"));

        tab.getView().findViewById(R.id.imageview_company_category).performClick();
        ChooseLableActivity labels = Robolectric.buildActivity(ChooseLableActivity.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        PrivateMessageTest.run(1000);
        // Clicks the first tagged label and saves; the toast here is 保存成功 without the exclamation
        // mark the introduction save shows.
        firstLabel(labels.getWindow().getDecorView()).performClick();
        click(labels, R.id.btn_pay_lable);
        until(labels::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        CompanyItemActivity items = Robolectric.buildActivity(CompanyItemActivity.class, new Intent().putExtra("yuid", company)).setup().get();
        CompanyActorActivity actors = Robolectric.buildActivity(CompanyActorActivity.class, new Intent().putExtra("yuid", company)).setup().get();
        PrivateMessageTest.run(1000);
        // A newly certified company has no items and no artists, so both lists are empty.
        assertEquals(0, ((android.widget.ListView) items.findViewById(R.id.company_list)).getAdapter().getCount());
        assertEquals(0, ((android.widget.ListView) actors.findViewById(R.id.company_list)).getAdapter().getCount());
    }

    /** A save that never opens the location wheel keeps the company's stored province and city (上海 浦东新区, not the first ones). */
    @Test
    public void savingWithoutTheWheelKeepsTheStoredLocation() throws Exception {
        Map<String, Object> cert = new HashMap<String, Object>();
        cert.put("compname", "浦东演艺公司");
        // The certification stores province "2" and city "202", which the test expects to show as
        // 上海 浦东新区.
        cert.put("citya", "2");
        cert.put("cityb", "202");
        CompanyIntroduceFragment tab = ownIntroduceTab("13755660003", cert);
        HomePageActivity page = (HomePageActivity) tab.getActivity();
        tab.getView().findViewById(R.id.imageview_company_introduce).performClick();
        IntroductionEditActivity edit = Robolectric.buildActivity(IntroductionEditActivity.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        PrivateMessageTest.run(1000);
        type(edit, R.id.introduction_contact_phone_content, "02166667777");
        type(edit, R.id.introduction_detailed_address, "世纪大道1号");
        type(edit, R.id.introduction_enterprise_introduction_content, "浦东演艺经纪");
        click(edit, R.id.new_title_function);
        until(edit::isFinishing);
        tab.refresh();
        PrivateMessageTest.run(1000);
        assertEquals("02166667777", ((TextView) tab.getView().findViewById(R.id.textview_company_phone)).getText().toString());
        // The address text is the stored province and city joined by a space, followed directly by
        // the detailed address: 上海 + " " + 浦东新区 + 世纪大道1号.
        assertEquals("上海 浦东新区世纪大道1号", ((TextView) tab.getView().findViewById(R.id.textview_company_address)).getText().toString());
    }

    /** Without a network the city lists never load: saving the introduction says so and the screen stays. */
    @Test
    public void withoutNetworkSavingTheIntroductionSaysSo() throws Exception {
        Map<String, Object> cert = new HashMap<String, Object>();
        cert.put("compname", "沪上演艺公司");
        cert.put("citya", "2");
        cert.put("cityb", "201");
        CompanyIntroduceFragment tab = ownIntroduceTab("13755660002", cert);
        HomePageActivity page = (HomePageActivity) tab.getActivity();
        Context ctx = HomeTabsTest.ctx;
        tab.getView().findViewById(R.id.imageview_company_introduce).performClick();
        ShadowActivity.IntentForResult i = shadowOf(page).getNextStartedActivityForResult();
        // The network is cut after the tab starts the edit request but before the edit screen is
        // built, so the screen never loads its city lists.
        shadowOf((android.net.ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        IntroductionEditActivity edit = Robolectric.buildActivity(IntroductionEditActivity.class, i.intent).setup().get();
        PrivateMessageTest.run(1000);
        type(edit, R.id.introduction_contact_phone_content, "02188886666");
        type(edit, R.id.introduction_detailed_address, "南京路1号");
        type(edit, R.id.introduction_enterprise_introduction_content, "沪上演艺经纪");
        click(edit, R.id.new_title_function);
        // Saving offline leaves the screen open and shows the net_exception string.
        assertFalse(edit.isFinishing());
        assertEquals(ctx.getString(R.string.net_exception), ShadowToast.getTextOfLatestToast());
    }
}
