/*
 * Loads routes for two string keys in the background. On success it refreshes the calendar's month
 * grid and day route list, and sets the selected day, month and year. On failure it still reloads
 * the route list and reports the service error.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.RouteBean;

import java.util.Calendar;
import java.util.List;

class LoadRoutesTask extends BaseActivity.BaseAsyncTask {
	
	final CalendarActivity activity;
	final boolean refresh;
	
	LoadRoutesTask(CalendarActivity activity, boolean refresh) {
		// BaseAsyncTask is an inner class of BaseActivity, so construction must bind it to an
		// enclosing activity instance.
		activity.super();
		this.activity = activity;
		this.refresh = refresh;
	}

	/**
	 * Left empty, so BaseAsyncTask's own onPreExecute body does not run for this task.
	 */
	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchRoutes((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showRoutes((List<RouteBean>) result);
	}
	
	protected List<RouteBean> fetchRoutes(String... params) {
		// Only fetched here on the worker thread. showRoutes assigns routes, and only when the
		// result is non-null.
		return activity.dataProvider.getRoutes(params[0], params[1]);
	}
	
	protected void showRoutes(List<RouteBean> result) {
		// Runs BaseAsyncTask's onPostExecute with the typed result before any view is updated.
		super.onPostExecute(result);
		if (result != null) {
			activity.routes = result;
			if (activity.routeCalendar != null) {
				// The grid centers on routeCalendar only when its month field equals the current
				// month and visible is set; the year is not compared. Otherwise it centers on
				// selectedDate.
				if (activity.nowCalendar.get(Calendar.MONTH) == activity.routeCalendar.get(Calendar.MONTH) && activity.visible) {
					activity.currentMonthAdapter.update(activity.routeCalendar, activity.markedDates);
				} else {
					activity.currentMonthAdapter.update(activity.selectedDate, activity.markedDates);
				}
				// With refresh, the selection is routeCalendar's date; without it, the selection
				// is today from nowCalendar.
				if (refresh) {
					activity.selectedDay = activity.routeCalendar.get(Calendar.DAY_OF_MONTH);
					// Calendar.MONTH is zero-based, so adding 1 stores months as 1 to 12: March
					// has MONTH 2 and gives selectedMonth 3.
					activity.selectedMonth = activity.routeCalendar.get(Calendar.MONTH) + 1;
					activity.selectedYear = activity.routeCalendar.get(Calendar.YEAR);
				} else {
					activity.selectedDay = activity.nowCalendar.get(Calendar.DAY_OF_MONTH);
					activity.selectedMonth = activity.nowCalendar.get(Calendar.MONTH) + 1;
					activity.selectedYear = activity.nowCalendar.get(Calendar.YEAR);
				}
				// visible is cleared after one use, so a later load centers on selectedDate unless
				// the flag is set again.
				activity.visible = false;
			} else {
				activity.currentMonthAdapter.update(activity.selectedDate, activity.markedDates);
				activity.selectedDay = activity.nowCalendar.get(Calendar.DAY_OF_MONTH);
				activity.selectedMonth = activity.nowCalendar.get(Calendar.MONTH) + 1;
				activity.selectedYear = activity.nowCalendar.get(Calendar.YEAR);
			}
			activity.currentMonthAdapter.notifyDataSetChanged();
			activity.routeAdapter.reloadRoutes();
			activity.routeAdapter.notifyDataSetChanged();
		} else {
			// The route list is reloaded even on failure, so it shows whatever routes are
			// currently held.
			activity.routeAdapter.reloadRoutes();
			activity.routeAdapter.notifyDataSetChanged();
			if (activity.dataProvider.getStatus() != 4) {
				activity.handleServerError(activity, activity.dataProvider.getStatus(),
						activity.dataProvider.getErrorCode(),
						activity.dataProvider.getErrorMessage(),
						activity.dataProvider.getErrorDetail());
			}
		}
	}

}
