package com.lordaria.yiaclient;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The red packet screen: as the code has it, only its layout, with nothing to load or tap. */
@RunWith(RobolectricTestRunner.class)
public class WalletRedPackageTest {

	@Test
	public void redPacketScreenShowsItsLayout() {
		RedPackageActivity r = Robolectric.buildActivity(RedPackageActivity.class).setup().get();
		ViewGroup content = (ViewGroup) r.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
	}
}
