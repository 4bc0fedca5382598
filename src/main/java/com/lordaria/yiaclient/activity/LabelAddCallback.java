/*
 * Runs when a label's fly animation ends. It puts the label and its view back in the unselected
 * list and flow, hides the view's delete icon and rebinds its click as unselected. It then toggles
 * the empty hint and refreshes the submit state.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.util.FlyAnimationUtil;

class LabelAddCallback implements FlyAnimationUtil.FlyCallback {

	final LableAddClickListener holder;

	LabelAddCallback(LableAddClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onFlyEnd() {
		holder.activity.modified = false;
		holder.activity.unselectedLabels.add(holder.lable);
		holder.view.findViewById(R.id.lable_delete).setVisibility(View.GONE);
		holder.activity.bindLabelClick(holder.view, true);
		holder.activity.unselectedFlow.addView(holder.view);
		if (holder.activity.unselectedFlow.getChildCount() == 0) {
			holder.activity.unchoosedText.setVisibility(View.VISIBLE);
		} else {
			holder.activity.unchoosedText.setVisibility(View.GONE);
		}
		holder.activity.refreshSubmitState();
	}

}
