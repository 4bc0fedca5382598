/*
 * Checks the résumé card and its editor under StubServer. The owner is a certified artist from
 * AccountApiTest, set as the logged-in user through AppConfig. The owner opens the card, goes to
 * the editor for result and saves, and the card reloads from the result it receives. A second test
 * builds the editor straight from a bean whose residence text is empty. It expects the name filled
 * from the province and city codes without marking the form modified.
 */
package com.lordaria.yiaclient.activity.home.lvli;

import static com.lordaria.yiaclient.activity.PrivateMessageTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.bean.LvliInfoBean;
import com.lordaria.client.common.AppConfig;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** The résumé card: its owner edits height, weight and experience; the card shows them after the reload. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }


    static String text(android.app.Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    @Test
    public void theOwnerEditsHisResume() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String me = AccountApiTest.certifiedArtist(ctx, "13766660001", "secret8");
        // AppConfig is set by hand so the card sees the viewer as its owner; userInfo is fetched
        // from the API for the same id.
        AppConfig.uid = me;
        AppConfig.isLogin = true;
        AppConfig.userInfo = new ActorApi(ctx).fetchUserInfo(me);

        ActivityController<LvLiSeeActivity> c = Robolectric.buildActivity(LvLiSeeActivity.class, new Intent().putExtra("yuid", me)).setup();
        LvLiSeeActivity see = c.get();
        run(1500);
        // As owner the edit button shows, and the height row stays hidden while no height is on
        // record.
        assertEquals(View.VISIBLE, see.findViewById(R.id.new_title_function).getVisibility());
        assertEquals(View.GONE, see.findViewById(R.id.lvli_see_heigth_layout).getVisibility());
        see.findViewById(R.id.new_title_function).performClick();
        // The card starts the editor for result; the same intent is used later to route the
        // editor's result back.
        Intent i = shadowOf(see).getNextStartedActivityForResult().intent;
        LvLiEditActivity edit = Robolectric.buildActivity(LvLiEditActivity.class, i).setup().get();
        run(800);
        ((EditText) edit.findViewById(R.id.lvli_height)).setText("175");
        ((EditText) edit.findViewById(R.id.lvli_weight)).setText("60");
        ((EditText) edit.findViewById(R.id.lvli_job_description)).setText("三年驻唱");
        edit.findViewById(R.id.new_title_function).performClick();
        run(1000);
        assertTrue(edit.isFinishing());
        // A save finishes the editor with result code 60, which is handed back to the card; after
        // the reload, the card shows the new height, weight and experience.
        assertEquals(60, shadowOf(edit).getResultCode());
        shadowOf(see).receiveResult(i, 60, shadowOf(edit).getResultIntent());
        run(1500);
        assertEquals(View.VISIBLE, see.findViewById(R.id.lvli_see_heigth_layout).getVisibility());
        assertTrue(text(see, R.id.lvli_see_heigth).contains("175"));
        assertTrue(text(see, R.id.lvli_see_weight).contains("60"));
        assertEquals("三年驻唱", text(see, R.id.lvli_see_work_experience));
        // A second edit, changing only the height, must also save with 60, so saving is not
        // limited to the first time.
        see.findViewById(R.id.new_title_function).performClick();                        // a second save
        i = shadowOf(see).getNextStartedActivityForResult().intent;
        LvLiEditActivity again = Robolectric.buildActivity(LvLiEditActivity.class, i).setup().get();
        run(800);
        ((EditText) again.findViewById(R.id.lvli_height)).setText("180");
        again.findViewById(R.id.new_title_function).performClick();
        run(1000);
        assertEquals(60, shadowOf(again).getResultCode());
    }

    /** A résumé whose residence text was not named yet (the card's city load had not finished) shows it once the editor's cities load, unedited. */
    @Test
    public void theEditorNamesAResidenceThatCameWithoutText() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String me = AccountApiTest.certifiedArtist(ctx, "13766660002", "secret8");
        AppConfig.uid = me;
        AppConfig.isLogin = true;
        // The bean carries province and city codes but an empty cityAndArea text, as when the
        // card's city names had not loaded.
        LvliInfoBean bean = new LvliInfoBean();
        bean.u_id = me;
        bean.asname = "深圳歌手";
        bean.sheng = "3";
        bean.shi = "302";
        bean.cityAndArea = "";
        LvLiEditActivity edit = Robolectric.buildActivity(LvLiEditActivity.class, new Intent().putExtra("lvliInfoBean", bean)).setup().get();
        run(800);
        // Once the editor's city list loads, the codes are named 广东 深圳 while modified stays false,
        // so naming the residence does not count as an edit.
        assertEquals("广东 深圳", text(edit, R.id.lvli_residence));
        assertFalse(edit.modified);
    }
}
