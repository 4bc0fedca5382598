/*
 * Removes the route at a row position from both the day's list and the month's list, refreshes
 * both adapters, then asks the activity to delete it.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.RouteBean;
import com.lordaria.client.util.ActionTask;

class RemoveRouteTask extends ActionTask {
	
	final CalendarActivity activity;
	final int position;
	
	RemoveRouteTask(CalendarActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void execute() {
		// The route is looked up once before either removal, so the same object is removed from
		// both lists by equality rather than by index.
		RouteBean route = activity.dayRoutes.get(position);
		activity.dayRoutes.remove(route);
		activity.routes.remove(route);
		activity.routeAdapter.reloadRoutes();
		activity.routeAdapter.notifyDataSetChanged();
		activity.currentMonthAdapter.update(activity.selectedDate, activity.markedDates);
		activity.currentMonthAdapter.notifyDataSetChanged();
		// Local lists and views are updated first, so the route disappears from the screen before
		// deleteRoute runs.
		activity.deleteRoute(route);
	}

}
