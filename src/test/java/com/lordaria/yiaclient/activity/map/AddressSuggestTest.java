package com.lordaria.yiaclient.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.yia.yiayule.R;

/** Picking an address from suggestions: the place search has no data here, so a typed place gets none and the list stays hidden. */
@RunWith(RobolectricTestRunner.class)
public class AddressSuggestTest {

    @Test
    public void aPlaceWithoutSuggestionsKeepsTheListHidden() {
        AddressSuggestActivity a = Robolectric.buildActivity(AddressSuggestActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.lv_suggestions).getVisibility());
        ((EditText) a.findViewById(R.id.et_suggestion)).setText("王府井");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.lv_suggestions).getVisibility());
        assertNull(a.adapter);
    }
}
