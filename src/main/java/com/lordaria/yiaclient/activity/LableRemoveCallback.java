/*
 * Finishes moving a label to the selected side once its fly animation ends. It clears modified,
 * adds the label to selectedLabels, shows the delete icon, rebinds the click for the selected
 * state and appends the view to selectedFlow.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.util.FlyAnimationUtil;

class LableRemoveCallback implements FlyAnimationUtil.FlyCallback {
	
	final LableRemoveClickListener owner;
	
	LableRemoveCallback(LableRemoveClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFlyEnd() {
		owner.activity.modified = false;
		owner.activity.selectedLabels.add(owner.lable);
		owner.view.findViewById(R.id.lable_delete).setVisibility(View.VISIBLE);
		owner.activity.bindLabelClick(owner.view, false);
		owner.activity.selectedFlow.addView(owner.view);
		if (owner.activity.selectedFlow.getChildCount() == 0) {
			owner.activity.choosedText.setVisibility(View.VISIBLE);
		} else {
			owner.activity.choosedText.setVisibility(View.GONE);
		}
		// The submit state is refreshed last, after both the list and the flow contain the label.
		owner.activity.refreshSubmitState();
	}
	
}
