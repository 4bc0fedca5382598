/*
 * Click handler bound to one row of the calendar's route list. It keeps that row's view and
 * position so a click opens the delete dialog for the same row through the owning activity.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class CalendarItemClickListener implements View.OnClickListener {
	
	final CalendarActivity.RouteItemClickListener adapter;
	final View view;
	final int position;
	
	CalendarItemClickListener(CalendarActivity.RouteItemClickListener adapter, View view, int position) {
		this.adapter = adapter;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		adapter.activity.showDeleteDialog(view, position);
	}

}
