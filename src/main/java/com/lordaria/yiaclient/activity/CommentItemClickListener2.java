/*
 * A tap on any item of the actor comment screen's list runs animateMenu on the menu background and
 * layout with 0 while tab 0 or 1 is selected. Any other selectedTab value makes a tap do nothing.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.AdapterView;

class CommentItemClickListener2 implements AdapterView.OnItemClickListener {
	
	final ActorCentreCommentActivity activity;
	
	CommentItemClickListener2(ActorCentreCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.selectedTab == 1) {
			activity.animateMenu(activity.menuBackground, activity.menuLayout, 0);
		} else if (activity.selectedTab == 0) {
			activity.animateMenu(activity.menuBackground, activity.menuLayout, 0);
		}
	}

}
