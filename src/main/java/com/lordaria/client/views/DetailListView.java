package com.lordaria.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside PullToRefreshDetailListView on the detail screens (post, comments below it).
 */
public class DetailListView extends ListView {

	public DetailListView(Context context) {
		super(context);
	}

	public DetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
