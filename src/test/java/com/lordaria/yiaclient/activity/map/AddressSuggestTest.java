/*
 * Checks the address suggestion screen against StubServer: words with no matching place hide the
 * suggestion list, words with a match fill it with exactly one place, and tapping that place
 * returns it to the caller as the "address" extra and finishes the screen.
 */
package com.lordaria.yiaclient.activity.map;

import static com.lordaria.yiaclient.activity.LoginActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.yia.yiayule.R;
import stubserver.StubServer;

/** Picking an address from suggestions: the places matching the typed words are listed, and the one tapped goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class AddressSuggestTest {

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    @Test
    public void aTypedPlaceIsFoundAndPicked() throws Exception {
        // Built with no intent, as a screen started only for its result.
        AddressSuggestActivity a = Robolectric.buildActivity(AddressSuggestActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_suggestions);
        ((EditText) a.findViewById(R.id.et_suggestion)).setText("王府井");
        until(() -> list.getVisibility() == View.GONE);   // no such place
        assertEquals(View.GONE, list.getVisibility());
        ((EditText) a.findViewById(R.id.et_suggestion)).setText("浦东");
        // Waiting for the adapter to appear marks the reply to the second search.
        until(() -> a.adapter != null);
        assertEquals(1, a.adapter.getCount());
        list.performItemClick(a.adapter.getView(0, null, list), 0, 0);
        // The result carries the tapped place's full address; the result code is not checked.
        assertEquals("上海市浦东新区丁香路425号", shadowOf(a).getResultIntent().getStringExtra("address"));
        assertTrue(a.isFinishing());
    }
}
