/*
 * Forwards each click on the view it is set on to XListView.handleClick.
 */
package com.lordaria.client.views;

import android.view.View;

class ListClickListener implements View.OnClickListener {
	final XListView listView;

	ListClickListener(XListView videoXListView) {
		super();
		listView = videoXListView;
	}

	@Override
	public void onClick(View view) {
		listView.handleClick();
	}
}
