/*
 * Saves one route for a user in the background. On success it sets the global routeSubmitted flag,
 * sends a broadcast and reloads the calendar's current month. On failure it reports the service
 * error unless the status is 4.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;

import com.lordaria.client.bean.RouteBean;
import com.lordaria.client.common.AppConfig;

class SubmitRouteTask extends BaseActivity.BaseAsyncTask {
	
	final CalendarActivity activity;
	final RouteBean route;

	SubmitRouteTask(CalendarActivity activity,
			RouteBean route) {
		// Binds this inner BaseAsyncTask to the calendar activity instance, as the
		// enclosing-instance form requires.
		activity.super();
		this.activity = activity;
		this.route = route;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return submitRoute((String[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showSubmitResult((String) result);
	}
	
	/**
	 * params[0] is the uid the route is saved for. Null means the save failed.
	 */
	protected String submitRoute(String... params) {
		// Only a return value of exactly 1 counts as saved and yields the route's xid; any other
		// value becomes null.
		return activity.dataProvider.saveRoute(params[0], route) == 1 ? route.getXid() : null;
	}
	
	protected void showSubmitResult(String result) {
		super.onPostExecute(result);
		if (result != null) {
			AppConfig.routeSubmitted = true; // 档期是否提交过
			// The broadcast carries only an action string, so any receiver registered for that
			// action gets it.
			activity.sendBroadcast(new Intent("com.lordaria.client.activity.ActorHomeActivity"));
			// 重新加载上传成功后的日历显示
			activity.loadRoutes(activity.currentMonthKey(), false);
		} else {
			// 提交失败
			if (activity.dataProvider.getStatus() != 4) {
				activity.handleServerError(activity, activity.dataProvider.getStatus(),
						activity.dataProvider.getErrorCode(),
						activity.dataProvider.getErrorMessage(),
						activity.dataProvider.getErrorDetail());
			}
		}
	}

}
