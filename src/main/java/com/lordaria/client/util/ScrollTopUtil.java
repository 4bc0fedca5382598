package com.lordaria.client.util;

import android.widget.AbsListView;
import android.widget.ScrollView;

public class ScrollTopUtil {
	// true when the list is empty or its first item is shown and not scrolled above the top edge
	public static boolean isAtTop(AbsListView view) {
		return view == null || view.getChildCount() <= 0
				|| (view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= 0);
	}

	/**
	 * A null view counts as at the top, and so does a scrollY of 0 or less.
	 */
	public static boolean isAtTop(ScrollView view) {
		return view == null || view.getScrollY() <= 0;
	}
}
