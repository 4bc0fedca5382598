/*
 * Tests whether a list or a scroll view is at its top; an empty list counts as at top.
 */
package com.lordaria.client.util;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

public class ScrollPositionUtil {
	public static boolean isListAtTop(AbsListView list) {
		if (list.getChildCount() == 0) {
			return true;
		}
		View first = list.getChildAt(0);
		// Also requires the first child not to sit above the top padding.
		return list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
	}

	public static boolean isScrollViewAtTop(ScrollView view) {
		return view.getScrollY() <= 0;
	}
}
