/*
 * Opens ActorHomeActivity for the team at one row of the join-team list, passing that team's u_id
 * as the "yuid" extra.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;

/**
 * 官网: opens the home page of the star whose fan team this row shows.
 */
class WebsiteClickListener implements View.OnClickListener {
	final JoinTeamActivity.JoinTeamAdapter adapter;
	final int position;

	WebsiteClickListener(JoinTeamActivity.JoinTeamAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		JoinTeamActivity activity = adapter.activity;
		Intent intent = new Intent(activity, ActorHomeActivity.class);
		// The position is fixed when the listener is created, so the teams list must still have
		// that index when the row is clicked.
		intent.putExtra("yuid", activity.teams.get(position).getU_id());
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
